/*
 * Builds the click callback for a featured carousel card. On each click it first reports the play
 * to the home view model on the caller's thread. It then launches a coroutine in the supplied
 * scope that converts the session to a session item and hands it, with the navigator and player
 * view model, to playSession.
 */
package com.app.features.view.composables.screens

import com.app.features.model.FeaturedNewSession
import com.app.features.model.toSessionItem
import com.app.features.viewModel.HomeViewModel
import com.app.features.viewModel.PlayerViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class FeaturedCarouselPlayAction(
    private val homeViewModel: HomeViewModel,
    private val session: FeaturedNewSession,
    private val coroutineScope: CoroutineScope,
    private val mainNavigator: DestinationsNavigator,
    private val playerViewModel: PlayerViewModel
) : () -> Unit {
    override fun invoke() {
        homeViewModel.featuredSessionPlayed(session)
        // The report above always happens before this coroutine starts, and the coroutine is tied
        // to the given scope, so cancelling that scope drops a pending play.
        coroutineScope.launch {
            val sessionItem = session.toSessionItem()
            playSession(
                sessionItem,
                mainNavigator,
                playerViewModel
            )
        }
    }
}

/**
 * Click action of a featured carousel card: reports the play and plays the session.
 */
internal fun featuredSessionClick(
    homeViewModel: HomeViewModel,
    session: FeaturedNewSession,
    coroutineScope: CoroutineScope,
    mainNavigator: DestinationsNavigator,
    playerViewModel: PlayerViewModel
): () -> Unit = FeaturedCarouselPlayAction(homeViewModel, session, coroutineScope, mainNavigator, playerViewModel)
