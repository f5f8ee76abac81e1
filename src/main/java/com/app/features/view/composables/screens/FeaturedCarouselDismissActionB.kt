/*
 * Builds the dismiss callback for a new-session carousel card; it reports the dismissal with the
 * captured session through the same featuredSessionDismissed call the featured card uses.
 */
package com.app.features.view.composables.screens

import com.app.features.model.FeaturedNewSession
import com.app.features.viewModel.HomeViewModel

private class FeaturedCarouselDismissActionB(
    private val homeViewModel: HomeViewModel,
    private val session: FeaturedNewSession
) : () -> Unit {
    override fun invoke() {
        homeViewModel.featuredSessionDismissed(session)
    }
}

/**
 * Dismiss action of a new-session carousel card.
 */
internal fun newSessionAction(homeViewModel: HomeViewModel, session: FeaturedNewSession): () -> Unit =
    FeaturedCarouselDismissActionB(homeViewModel, session)
