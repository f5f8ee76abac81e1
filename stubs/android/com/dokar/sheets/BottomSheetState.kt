/*
 * Stand-in for dokar sheets (io.github.dokar3:sheets), com.dokar.sheets.BottomSheetState and
 * rememberBottomSheetState, as the app calls them. The state only records the wanted value; the
 * stand-in BottomSheet (BottomSheet.kt) shows it with Material3's ModalBottomSheet and does the
 * animation.
 */
package com.dokar.sheets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun rememberBottomSheetState(): BottomSheetState = remember { BottomSheetState() }

/**
 * As in the library, [confirmValueChange] is asked before every change of [value]; false keeps the
 * current value. [visible] turns true on [expand] or [peek] and false once a collapse is confirmed.
 */
@Stable
class BottomSheetState(
    internal val confirmValueChange: (BottomSheetValue) -> Boolean = { true },
) {
    var visible by mutableStateOf(false)
        private set

    var value by mutableStateOf(BottomSheetValue.Collapsed)
        private set

    suspend fun expand() {
        visible = true
        moveTo(BottomSheetValue.Expanded)
    }

    suspend fun peek() {
        visible = true
        moveTo(BottomSheetValue.Peeked)
    }

    suspend fun collapse() {
        if (moveTo(BottomSheetValue.Collapsed)) {
            visible = false
        }
    }

    private fun moveTo(next: BottomSheetValue): Boolean {
        if (!confirmValueChange(next)) return false
        value = next
        return true
    }
}
