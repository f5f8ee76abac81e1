/*
 * Wraps playSession in a suspend function that passes its arguments through unchanged, so it can
 * only be called from a coroutine.
 */
package com.app.features.view.composables.screens

import com.app.features.model.SessionItem
import com.app.features.viewModel.PlayerViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

private suspend fun playSessionCoroutine(
    session: SessionItem,
    mainNavigator: DestinationsNavigator,
    playerViewModel: PlayerViewModel
) {
    playSession(session, mainNavigator, playerViewModel)
}
