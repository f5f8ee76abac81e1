package com.app.features.view.composables.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.app.R
import com.app.features.model.FeaturedNewSession

/**
 * Home carousel card for a "new" session; laid out like FeaturedSessionCard, with its own label.
 */
@Composable
fun NewSessionCard(
    item: FeaturedNewSession,
    onClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    CarouselCard(R.string.new_session, item, onClick, onCloseClick, modifier)
}
