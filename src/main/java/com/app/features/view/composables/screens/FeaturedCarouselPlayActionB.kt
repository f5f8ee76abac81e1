/*
 * Builds the click callback for a new-session carousel card and behaves like the featured card's
 * callback. It reports the play through featuredSessionPlayed, then in a new coroutine converts
 * the session with toSessionItem and passes it to playSession with the navigator and player view
 * model.
 */
package com.app.features.view.composables.screens

import com.app.features.model.FeaturedNewSession
import com.app.features.model.toSessionItem
import com.app.features.viewModel.HomeViewModel
import com.app.features.viewModel.PlayerViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class FeaturedCarouselPlayActionB(
    private val homeViewModel: HomeViewModel,
    private val session: FeaturedNewSession,
    private val coroutineScope: CoroutineScope,
    private val mainNavigator: DestinationsNavigator,
    private val playerViewModel: PlayerViewModel
) : () -> Unit {
    override fun invoke() {
        // Runs before the launch, so the play is still reported if the scope is already cancelled
        // and the coroutine never runs.
        homeViewModel.featuredSessionPlayed(session)
        coroutineScope.launch {
            val sessionItem = session.toSessionItem()
            playSession(sessionItem, mainNavigator, playerViewModel)
        }
    }
}

/**
 * Click action of a new-session carousel card: reports the play and plays the session.
 */
internal fun newSessionClick(
    homeViewModel: HomeViewModel,
    session: FeaturedNewSession,
    coroutineScope: CoroutineScope,
    mainNavigator: DestinationsNavigator,
    playerViewModel: PlayerViewModel
): () -> Unit = FeaturedCarouselPlayActionB(homeViewModel, session, coroutineScope, mainNavigator, playerViewModel)
