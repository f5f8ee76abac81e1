/*
 * Stand-in for dokar sheets (io.github.dokar3:sheets), com.dokar.sheets.BottomSheetValue: the three
 * sheet values.
 */
package com.dokar.sheets

enum class BottomSheetValue {
    Collapsed,
    Peeked,
    Expanded,
}
