/*
 * Wraps a spinner with no background of its own in a Dialog that neither back press nor an outside
 * tap can close.
 */
package com.app.features.view.composables.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * The app-wide loading dialog, shown while util.LoadingDialog says so.
 */
@Composable
fun LoadingDialog() {
    // Fully qualified because this function has the same simple name.
    if (com.app.features.util.LoadingDialog.isShowing.value) {
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
        ) {
            LoadingLayout(false)
        }
    }
}
