/*
 * Draws a centered row of page-indicator dots for the featured carousel, one dot per featured
 * session, with the dot for the pager's current page faded up to full white and the others faded
 * down to 0.3 alpha. The class is itself a composable function of AnimatedVisibilityScope, so it
 * can be handed over as content wherever such a lambda is expected. It reads the featured State
 * and the PagerState it was built with on every composition, so a page change or a new list
 * recomposes the dots.
 */
package com.app.features.view.composables.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.app.features.model.FeaturedNewSession
import unnamed.LocalDim

internal class FeaturedCarouselDots(
    private val featured: State<List<FeaturedNewSession>>,
    private val pagerState: PagerState
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // One dot per session; an empty list repeats zero times and leaves the row empty, so
            // the modulo below never divides by zero. With 3 sessions and currentPage 7, 7 % 3 =
            // 1, so the second dot is selected.
            repeat(featuredSessions(featured).size) { index ->
                // The pager wraps around, so map its page back onto the list
                val selected =
                    pagerState.currentPage % featuredSessions(featured).size == index

                // Each dot keeps its own animation, tied to its place in the loop, so a page
                // change cross-fades the old and new dots over 500 ms.
                val alpha by animateFloatAsState(
                    targetValue = if (selected) 1f else 0.3f,
                    animationSpec = tween(500),
                    label = "dotFade"
                )

                // Clipping comes before background so the fill is drawn as a circle, and the
                // padding keeps a gap between neighbours.
                Box(
                    modifier = Modifier
                        .padding(horizontal = LocalDim.current.dimens_3)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = alpha))
                        .size(LocalDim.current.dimens_6)
                )
            }
        }
    }
}
