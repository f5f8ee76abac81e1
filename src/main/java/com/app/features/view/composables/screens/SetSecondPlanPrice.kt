/*
 * Stores a price on plans[1] through a copy, so the list needs at least two plans; null becomes an
 * empty string.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class SetSecondPlanPrice(
    val plans: SnapshotStateList<Plan>
) : (String?) -> Unit {
    override fun invoke(price: String?) {
        plans[1] = plans[1].copy(price = price ?: "")
    }

}
