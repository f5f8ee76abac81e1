package com.app.features.view.composables.screens

import com.dokar.sheets.BottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens the sheet half way, in coroutineScope.
 */
fun peekBottomSheet(coroutineScope: CoroutineScope, state: BottomSheetState) {
    coroutineScope.launch { state.peek() }
}

/**
 * Closes the sheet, in coroutineScope.
 */
fun closeBottomSheet(coroutineScope: CoroutineScope, state: BottomSheetState) {
    coroutineScope.launch { state.collapse() }
}
