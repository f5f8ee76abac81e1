/*
 * Animates the free-sessions scroll back to offset 0, suspending until done.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.ScrollState

internal suspend fun scrollFreeSessionsToStart(scrollState: ScrollState) {
    scrollState.animateScrollTo(0)
}
