/*
 * Callback that sets the caller's showAchievementsDialog state to true. It never sets it back to
 * false.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.MutableState

internal class ShowAchievementsDialogAction(
    private val showAchievementsDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showAchievementsDialog.value = true
    }
}
