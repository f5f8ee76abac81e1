/*
 * Supplier that reads the pager's settled page on every call rather than capturing it once.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.pager.PagerState

internal class FeaturedCarouselSettledPage(
    private val pagerState: PagerState
) : () -> Int {
    override fun invoke(): Int = pagerState.settledPage
}
