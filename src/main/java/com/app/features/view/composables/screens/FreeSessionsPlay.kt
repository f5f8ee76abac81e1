package com.app.features.view.composables.screens

import com.app.features.model.SessionItem
import com.app.features.viewModel.PlayerViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Forwards a free session to playSession unchanged, so both paths play sessions the same way.
 */
private suspend fun playFreeSession(
    item: SessionItem,
    navigator: DestinationsNavigator,
    playerViewModel: PlayerViewModel
) {
    playSession(
        item = item,
        navigator = navigator,
        playerViewModel = playerViewModel
    )
}
