/*
 * Stand-in for dokar sheets (io.github.dokar3:sheets), the com.dokar.sheets.BottomSheet composable (a
 * sheet shown in its own window), built on Material3's ModalBottomSheet. It is shown while
 * state.visible; a swipe down, a tap outside or Back collapses the dokar state.
 */
package com.dokar.sheets

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    state: BottomSheetState,
    modifier: Modifier = Modifier,
    skipPeeked: Boolean = false,
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
    dragHandle: @Composable () -> Unit = { BottomSheetDefaults.DragHandle() },
    content: @Composable () -> Unit,
) {
    if (!state.visible) return
    val scope = rememberCoroutineScope()
    // Material3 opens the sheet by itself; it stops half way only when the sheet was opened by peek().
    val openedPeeked = remember { !skipPeeked && state.value == BottomSheetValue.Peeked }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = !openedPeeked)
    LaunchedEffect(state.value) {
        // Later expand()/peek() calls while the sheet is open.
        if (state.value == BottomSheetValue.Expanded && sheetState.hasPartiallyExpandedState) {
            sheetState.expand()
        } else if (state.value == BottomSheetValue.Peeked && sheetState.hasPartiallyExpandedState) {
            sheetState.partialExpand()
        }
    }
    ModalBottomSheet(
        onDismissRequest = {
            scope.launch {
                state.collapse()
                // A refused collapse keeps the sheet open.
                if (state.visible) sheetState.show()
            }
        },
        modifier = modifier,
        sheetState = sheetState,
        containerColor = backgroundColor,
        dragHandle = dragHandle,
    ) {
        content()
    }
}
