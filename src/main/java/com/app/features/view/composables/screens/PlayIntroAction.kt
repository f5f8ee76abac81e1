/*
 * Starts the intro from a coroutine. It first records that the sessions screen is no longer being
 * seen for the first time, then calls playIntro.
 */
package com.app.features.view.composables.screens

import com.app.features.util.AppPreferences
import com.app.features.viewModel.PlayerViewModel
import com.app.features.viewModel.SessionsViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PlayIntroAction(
    private val coroutineScope: CoroutineScope,
    private val mainNavigator: DestinationsNavigator,
    private val sessionsViewModel: SessionsViewModel,
    private val playerViewModel: PlayerViewModel
) : () -> Unit {

    override fun invoke() {
        coroutineScope.launch {
            // The preference is cleared before playIntro starts, so it is already false while the
            // intro plays.
            AppPreferences.isFirstTimeInSessions = false
            // The sessions list is read when the coroutine runs, not when this action was created.
            playIntro(
                mainNavigator,
                sessionsViewModel.sessionState.sessionsList,
                playerViewModel
            )
        }
    }
}
