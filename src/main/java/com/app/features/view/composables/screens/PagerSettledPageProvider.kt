package com.app.features.view.composables.screens

import androidx.compose.foundation.pager.PagerState

/* Settled page of the ratings pager */
internal class PagerSettledPageProvider(
    private val pagerState: PagerState
) : () -> Int {
    /**
     * settledPage changes only once scrolling settles, not during a swipe.
     */
    override fun invoke(): Int {
        return pagerState.settledPage
    }
}
