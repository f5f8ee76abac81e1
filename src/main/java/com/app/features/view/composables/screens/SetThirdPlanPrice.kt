/*
 * Stores a price on plans[2] through a copy, so the list needs at least three plans; null becomes
 * an empty string.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

internal class SetThirdPlanPrice(
    val plans: SnapshotStateList<Plan>
) : (String?) -> Unit {
    override fun invoke(price: String?) {
        plans[2] = plans[2].copy(price = price ?: "")
    }

}
