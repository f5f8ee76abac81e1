package com.app.features.view.composables.components.pdfReader

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File

/**
 * State of a HorizontalPdfReader: the source, the loaded file and its page count, and the page
 * the pager shows. A page asked for before the document is loaded is shown once it is.
 */
class HorizontalPdfReaderState(
    val resourceType: ResourceType,
    val isZoomEnable: Boolean = false,
    val useBuiltInScrollBar: Boolean = true
) {
    /** The PDF copied to the cache directory; null until the reader has loaded it. */
    var file: File? by mutableStateOf(null)
        internal set

    var pdfPageCount by mutableIntStateOf(0)
        internal set

    internal var requestedPage = 0

    internal val pagerState = PagerState(currentPage = 0) { pdfPageCount }

    val currentPage: Int
        get() = pagerState.currentPage

    suspend fun scrollTo(page: Int) {
        requestedPage = page
        if (pdfPageCount > 0) {
            pagerState.scrollToPage(page.coerceIn(0, pdfPageCount - 1))
        }
    }
}
