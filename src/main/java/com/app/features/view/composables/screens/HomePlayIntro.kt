/*
 * Plays the home intro. HomeSessionsBlock returns a suspend block that, when run, reads the
 * current session list through homeAllSessions and passes it with the navigator and player view
 * model to playIntro.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.State
import com.app.features.model.SessionItem
import com.app.features.viewModel.PlayerViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope

/**
 * The State itself is passed in, so the list is read when the block runs rather than when it is
 * built, and the latest sessions are used.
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

/**
 * The coroutine body HomeLaunchAction launches: it plays the home intro.
 */
internal fun HomeSessionsBlock(
    mainNavigator: DestinationsNavigator,
    playerViewModel: PlayerViewModel,
    allSessions: State<List<SessionItem>>
): suspend CoroutineScope.() -> Unit = {
    playHomeIntro(mainNavigator, allSessions, playerViewModel)
}

/**
 * The home screen's current session list.
 */
internal fun homeAllSessions(allSessions: State<List<SessionItem>>): List<SessionItem> = allSessions.value
