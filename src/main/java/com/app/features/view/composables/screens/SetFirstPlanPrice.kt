/*
 * Stores a price on plans[0] through a copy, so readers of the state list see it; null becomes an
 * empty string.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class SetFirstPlanPrice(
    val plans: SnapshotStateList<Plan>
) : (String?) -> Unit {
    override fun invoke(price: String?) {
        plans[0] = plans[0].copy(price = price ?: "")
    }

}
