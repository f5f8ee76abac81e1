/*
 * Wraps a navigator, player view model and observed session list in a no-argument callback. Each
 * call launches HomeSessionsBlock with those three values in the supplied coroutine scope.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.State
import com.app.features.model.SessionItem
import com.app.features.viewModel.PlayerViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HomeLaunchAction(
    private val coroutineScope: CoroutineScope,
    private val mainNavigator: DestinationsNavigator,
    private val playerViewModel: PlayerViewModel,
    private val allSessions: State<List<SessionItem>>,
) : () -> Unit {

    override fun invoke() {
        // Every invocation starts a new coroutine, so repeated calls run separate blocks rather
        // than replacing one another.
        coroutineScope.launch(
            block = HomeSessionsBlock(
                mainNavigator = mainNavigator,
                playerViewModel = playerViewModel,
                allSessions = allSessions,
            ),
        )
    }
}
