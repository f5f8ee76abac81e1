package com.app.features.view.composables.screens

import androidx.compose.foundation.lazy.LazyListState

/**
 * Brings the list back to its first item, e.g. after the search text changed.
 */
suspend fun searchListScroll(listState: LazyListState) {
    listState.scrollToItem(0)
}
