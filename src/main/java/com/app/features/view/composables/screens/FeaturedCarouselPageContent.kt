/*
 * Renders one page of the featured carousel by picking a session by page index modulo the list
 * length. Items whose type equals FeaturedNewType.Featured.value get a FeaturedSessionCard, and
 * every other item gets a NewSessionCard. Each card gets click and dismiss handlers from helper
 * functions and a layout listener that is given the shared maxHeight state. Whenever
 * carouselMaxHeight reports a value above zero, that value is forced onto the card as its height.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.app.features.model.FeaturedNewSession
import com.app.features.model.FeaturedNewType
import com.app.features.view.composables.components.FeaturedSessionCard
import com.app.features.view.composables.components.NewSessionCard
import com.app.features.viewModel.HomeViewModel
import com.app.features.viewModel.PlayerViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope

/**
 * Built once with its dependencies and then called by the pager for each page, so every page
 * shares the same maxHeight state.
 */
internal class FeaturedCarouselPageContent(
    private val density: Density,
    private val featured: State<List<FeaturedNewSession>>,
    private val homeViewModel: HomeViewModel,
    private val coroutineScope: CoroutineScope,
    private val mainNavigator: DestinationsNavigator,
    private val playerViewModel: PlayerViewModel,
    private val maxHeight: MutableState<Dp>
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // Nothing is drawn for an empty list, which also keeps the modulo below from dividing by
        // zero.
        if (featuredSessions(featured).isEmpty()) return
        // Pages wrap around the featured list
        val item = featuredSessions(featured)[page % featuredSessions(featured).size]
        if (item.type == FeaturedNewType.Featured.value) {
            val onSessionClick = featuredSessionClick(
                homeViewModel,
                item,
                coroutineScope,
                mainNavigator,
                playerViewModel
            )
            val onDismissClick = featuredSessionAction(homeViewModel, item)
            // Kept across recompositions and rebuilt only when density changes, since the listener
            // works from that density.
            val heightListener = remember(density) { featuredHeightListener(density, maxHeight) }
            FeaturedSessionCard(
                item = item,
                onClick = onSessionClick,
                onCloseClick = onDismissClick,
                modifier = Modifier
                    .onGloballyPositioned(heightListener)
                    .then(
                        if (carouselMaxHeight(
                                maxHeight
                            ) > 0.dp
                        ) Modifier.height(carouselMaxHeight(maxHeight)) else Modifier
                    )
            )
            // Returning here keeps the new-session card below from also being drawn for a featured
            // item.
            return
        }

        val onNewSessionClick = newSessionClick(
            homeViewModel,
            item,
            coroutineScope,
            mainNavigator,
            playerViewModel
        )
        val onNewSessionDismissClick = newSessionAction(homeViewModel, item)
        val heightListener = remember(density) { newHeightListener(density, maxHeight) }
        // While carouselMaxHeight is zero or less, no height modifier is added and the card keeps
        // its own measured height.
        NewSessionCard(
            item = item,
            onClick = onNewSessionClick,
            onCloseClick = onNewSessionDismissClick,
            modifier = Modifier
                .onGloballyPositioned(heightListener)
                .then(if (carouselMaxHeight(maxHeight) > 0.dp) Modifier.height(carouselMaxHeight(maxHeight)) else Modifier)
        )
    }
}
