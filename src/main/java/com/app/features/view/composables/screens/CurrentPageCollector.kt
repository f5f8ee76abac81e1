/*
 * Copies each page number a flow emits into a MutableIntState, so Compose readers recompose on
 * page changes.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

/* Track current page */
internal class CurrentPageCollector(
    private val currentPage: MutableIntState
) : FlowCollector<Int> {
    override suspend fun emit(page: Int) {
        currentPage.intValue = page
    }
}
