package com.app.features.view.composables.screens

import com.app.features.model.PlaylistSessionItem
import com.app.features.model.SessionItem
import com.app.features.util.AppPreferences
import com.app.features.util.PaymentManager
import com.app.features.view.composables.destinations.PlayerDestination
import com.app.features.viewModel.PlayerViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Plays one session as a one-item playlist. A session marked not free opens the paywall instead
 * for a user without a subscription; a null free flag counts as unlocked.
 */
suspend fun playSession(
    session: SessionItem,
    mainNavigator: DestinationsNavigator,
    playerViewModel: PlayerViewModel
) {
    if (!AppPreferences.isUserSubscribed && session.free == false) {
        PaymentManager.openPaymentSheet()
    } else {
        playerViewModel.setPlaylistToPlay(listOf(session))
        mainNavigator.navigate(PlayerDestination(), true)
    }
}

/**
 * Plays the intro: the first session marked to play automatically. Nothing happens when the list
 * has none.
 */
suspend fun playIntro(
    navigator: DestinationsNavigator,
    sessions: List<SessionItem>,
    playerViewModel: PlayerViewModel
) {
    val intro = sessions.firstOrNull { it.autoPlay == true } ?: return
    playSession(intro, navigator, playerViewModel)
}

/**
 * Plays a playlist from position index, repeated repeatMode times.
 */
fun playPlaylist(
    index: Int,
    items: List<PlaylistSessionItem>,
    navigator: DestinationsNavigator,
    repeatMode: Int,
    playerViewModel: PlayerViewModel
) {
    playerViewModel.setPlaylistToPlay(
        items.map { it.sessionItem },
        startIndex = index.coerceAtLeast(0),
        repeatMode = repeatMode
    )
    navigator.navigate(PlayerDestination(), true)
}
