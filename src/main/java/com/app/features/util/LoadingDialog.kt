package com.app.features.util

import androidx.compose.runtime.mutableStateOf

/**
 * Whether the app-wide loading dialog (components.LoadingDialog) is shown.
 */
object LoadingDialog {

    val isShowing = mutableStateOf(false)

    fun show() {
        isShowing.value = true
    }

    fun hide() {
        isShowing.value = false
    }
}
