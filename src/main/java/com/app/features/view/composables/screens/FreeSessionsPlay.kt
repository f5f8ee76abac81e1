/*
 * Plays a session chosen from the free-sessions list by passing it, with the navigator and player
 * view model, to the shared playSession routine.
 */
package com.app.features.view.composables.screens

import com.app.features.model.SessionItem
import com.app.features.viewModel.PlayerViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal suspend fun playFreeSession(
    item: SessionItem,
    navigator: DestinationsNavigator,
    playerViewModel: PlayerViewModel
) {
    playSession(
        session = item,
        mainNavigator = navigator,
        playerViewModel = playerViewModel
    )
}
