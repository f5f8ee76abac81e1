/*
 * Binds one top-played session to the navigator and player view model. Calling play later hands
 * all three to playSession, so it must be called from a coroutine and behaves the same as
 * SuggestedSessionPlay.
 */
package com.app.features.view.composables.screens

import com.app.features.model.SessionItem
import com.app.features.viewModel.PlayerViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class TopPlayedSessionPlay(
    private val session: SessionItem,
    private val mainNavigator: DestinationsNavigator,
    private val playerViewModel: PlayerViewModel,
) {

    suspend fun play() {
        playSession(
            session = session,
            mainNavigator = mainNavigator,
            playerViewModel = playerViewModel,
        )
    }
}
