/*
 * Flow collector that writes every emitted page index into the given Compose int state, so the
 * latest value wins.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.flow.FlowCollector

internal class FeaturedCarouselPageCollector(
    private val currentPageState: MutableIntState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        currentPageState.intValue = value
    }
}
