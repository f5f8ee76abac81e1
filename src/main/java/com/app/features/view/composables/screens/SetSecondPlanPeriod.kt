/*
 * Stores a billing period on plans[1] through a copy, so the list must hold at least two plans;
 * null becomes an empty string.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class SetSecondPlanPeriod(
    val plans: SnapshotStateList<Plan>
) : (String?) -> Unit {
    override fun invoke(period: String?) {
        plans[1] = plans[1].copy(billingPeriod = period ?: "")
    }

}
