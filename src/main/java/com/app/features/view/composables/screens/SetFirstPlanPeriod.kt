/*
 * Stores a billing period on plans[0] by swapping in a copy, so readers of the state list see the
 * change; null becomes an empty string.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class SetFirstPlanPeriod(
    val plans: SnapshotStateList<Plan>
) : (String?) -> Unit {
    override fun invoke(period: String?) {
        plans[0] = plans[0].copy(billingPeriod = period ?: "")
    }

}
