/*
 * Sets the second plan's trial label from a trial value, leaving other fields and screen state
 * untouched.
 */
package com.app.features.view.composables.screens

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.app.R

internal class PlansSecondPlanTrialHandler(
    private val plans: SnapshotStateList<Plan>,
    private val context: Context
) : Function1<String?, Unit> {
    override fun invoke(trial: String?) {
        val hasTrial = !trial.isNullOrEmpty()
        // Throws if the list holds fewer than two plans.
        plans[1] = plans[1].copy(
            trial = if (hasTrial) context.getString(R.string.seven_day_trial) else null
        )
    }
}
