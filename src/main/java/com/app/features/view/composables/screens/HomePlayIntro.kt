package com.app.features.view.composables.screens

import androidx.compose.runtime.State
import com.app.features.model.SessionItem
import com.app.features.viewModel.PlayerViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Reads the current session list through homeAllSessions at call time, so the intro sees the
 * latest state.
 */
private suspend fun playHomeIntro(
    navigator: DestinationsNavigator,
    allSessions: State<List<SessionItem>>,
    playerViewModel: PlayerViewModel
) {
    playIntro(
        navigator = navigator,
        sessions = homeAllSessions(allSessions),
        playerViewModel = playerViewModel
    )
}
