package com.app.features.util

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * State of the first-time onboarding overlay over the sessions list: the on-screen positions of
 * the fourth row's download and favourite buttons, and whether the overlay may show.
 */
object ScreenOverlayManager {

    /** True while the sessions tab is shown. */
    val onSessionsFirst = mutableStateOf(false)

    /** True once the sessions tab has sessions to list. */
    val sessionsLoaded = mutableStateOf(false)

    /** True once the row's positions are known while the overlay flow is not done. */
    val offsetsCalculated = mutableStateOf(false)

    val overlayFlowIsDone = mutableStateOf(false)

    val topOffsetForSession = mutableStateOf(0.dp)

    val downloadImageLeftOffset = mutableStateOf(0.dp)

    val favoritesTopOffset = mutableStateOf(0.dp)

    val favoritesLeftOffset = mutableStateOf(0.dp)
}

/** Set once the download button's position has been captured. */
val isSessionOffsetsCalculated = mutableStateOf(false)

/** Set once the favourite button's position has been captured. */
val isFavoritesOffsetsCalculated = mutableStateOf(false)
