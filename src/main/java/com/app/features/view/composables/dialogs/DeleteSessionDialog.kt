/*
 * Wraps BasicAlertDialog with the free-space wording; whether the dialog is shown lives in the
 * caller's showDialog state, which is passed through unchanged.
 */
package com.app.features.view.composables.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.app.R

/**
 * Confirms removing a downloaded session's file; confirm runs onConfirm.
 */
@Composable
fun DeleteSessionDialog(showDialog: MutableState<Boolean>, onConfirm: () -> Unit) {
    // Only the right-hand delete button gets a callback; the cancel button has no action of its
    // own here.
    BasicAlertDialog(
        dialogState = showDialog,
        title = stringResource(R.string.free_space),
        text = stringResource(R.string.delete_downloaded_session),
        leftText = stringResource(R.string.cancel),
        rightText = stringResource(R.string.delete),
        rightOnClick = onConfirm
    )
}
