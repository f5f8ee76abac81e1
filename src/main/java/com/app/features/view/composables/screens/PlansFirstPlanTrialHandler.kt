/*
 * Applies a first-plan trial value to that plan's trial label, the button text and a free-trial
 * flag.
 */
package com.app.features.view.composables.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.app.R

internal class PlansFirstPlanTrialHandler(
    private val plans: SnapshotStateList<Plan>,
    private val context: Context,
    private val buttonText: MutableState<String>,
    private val hasFreeTrialLocal: MutableState<Boolean>
) : Function1<String?, Unit> {
    override fun invoke(trial: String?) {
        // Null and empty strings both count as no trial.
        val hasTrial = !trial.isNullOrEmpty()
        // Assigning a copy, not mutating the var, makes the list notify observers, and the list
        // must not be empty.
        plans[0] = plans[0].copy(
            trial = if (hasTrial) context.getString(R.string.seven_day_trial) else null
        )
        buttonText.value = if (hasTrial) {
            context.getString(R.string.start_my_7_day_free_trial)
        } else {
            context.getString(R.string.continuee)
        }
        hasFreeTrialLocal.value = hasTrial
    }
}
