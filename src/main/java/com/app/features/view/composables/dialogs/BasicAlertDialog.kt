/*
 * Shows a two-button Material 3 alert dialog tied to a caller-owned MutableState<Boolean>. Either
 * button runs its callback and then sets the state to false, while a dismiss request (outside tap
 * or back) only sets it to false and runs no callback. Title and body font sizes come from
 * LocalDim.current.
 */
package com.app.features.view.composables.dialogs

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import unnamed.LocalDim

/**
 * Never reads dialogState, only writes false to it, so the caller must compose this only while the
 * state is true.
 */
@Composable
fun BasicAlertDialog(
    dialogState: MutableState<Boolean>,
    title: String,
    text: String,
    leftText: String= "Cancel",
    leftOnClick: () -> Unit = {},
    rightText : String= "OK",
    rightOnClick: () -> Unit = {},
) {

    // State is cleared after each callback, so a callback that sets dialogState back to true is
    // overwritten.
    AlertDialog(
        onDismissRequest = { dialogState.value = false },
        confirmButton = {
            Button(onClick = {
                rightOnClick.invoke()
                dialogState.value = false
            },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ),
                contentPadding = PaddingValues(start = 12.dp,  end = 12.dp)
            )
            {
                // The right slot is the confirm button; its label defaults to "OK".
                Text(text = rightText)
            }
        },
        dismissButton = {
            Button(onClick = {
                leftOnClick.invoke()
                dialogState.value = false
            },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ),
                contentPadding = PaddingValues(start = 12.dp, end = 12.dp)
            ) {
                // The left slot is the dismiss button, styled the same as the confirm button; its
                // label defaults to "Cancel".
                Text(text = leftText)
            }
        },
        title = {
            Text(text = title, fontSize = LocalDim.current.font_size_20)
        },
        text = {
            Text(text = text, fontSize = LocalDim.current.font_size_15)
        }
    )
}
