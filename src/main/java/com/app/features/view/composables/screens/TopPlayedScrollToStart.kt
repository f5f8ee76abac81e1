/*
 * Animates the held scroll state back to position 0 and suspends until that animation ends.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.ScrollState

internal class TopPlayedScrollToStart(private val scrollState: ScrollState) {

    suspend fun scroll() {
        scrollState.animateScrollTo(0)
    }
}
