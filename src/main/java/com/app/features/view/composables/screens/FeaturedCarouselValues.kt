package com.app.features.view.composables.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import com.app.features.model.FeaturedNewSession

/**
 * The featured and new sessions the carousel shows.
 */
internal fun featuredSessions(featured: State<List<FeaturedNewSession>>): List<FeaturedNewSession> =
    featured.value

/**
 * The tallest card height measured so far; 0.dp until a card is measured.
 */
internal fun carouselMaxHeight(maxHeight: MutableState<Dp>): Dp = maxHeight.value
