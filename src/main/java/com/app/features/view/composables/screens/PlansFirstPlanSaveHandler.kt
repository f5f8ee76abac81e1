package com.app.features.view.composables.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

// Stores the savings label of the first plan
internal class PlansFirstPlanSaveHandler(
    private val plans: SnapshotStateList<Plan>
) : Function1<String?, Unit> {
    override fun invoke(savings: String?) {
        // A null savings value is stored as an empty label, never null.
        plans[0] = plans[0].copy(savePercent = savings ?: "")
    }
}
