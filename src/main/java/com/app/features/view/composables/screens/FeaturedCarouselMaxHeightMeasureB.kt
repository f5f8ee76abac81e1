package com.app.features.view.composables.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

// Keeps the tallest measured height seen so far.
private class FeaturedCarouselMaxHeightMeasureB(
    private val density: Density,
    private val maxHeightState: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // With density 2, a 300px height becomes 150dp.
        val heightDp = with(density) { layoutCoordinates.size.height.toDp() }
        // Never shrinks: 120dp then 80dp leaves 120dp.
        if (heightDp > maxHeightState.value) {
            maxHeightState.value = heightDp
        }
    }
}

/**
 * Height listener of a new-session carousel card; it keeps the tallest card height in maxHeight.
 */
internal fun newHeightListener(density: Density, maxHeight: MutableState<Dp>): (LayoutCoordinates) -> Unit =
    FeaturedCarouselMaxHeightMeasureB(density, maxHeight)
