package com.app.features.view.composables.screens

import com.dokar.sheets.BottomSheetState
import kotlinx.coroutines.launch

// The receiver form of peekBottomSheet(coroutineScope, state); it lives in its own file because
// both compile to the same JVM signature.
fun kotlinx.coroutines.CoroutineScope.peekBottomSheet(state: BottomSheetState) {
    launch { state.peek() }
}
