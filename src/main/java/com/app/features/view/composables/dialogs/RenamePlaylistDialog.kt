/*
 * Edits a playlist name in a Material AlertDialog that holds its own text state. The caller only
 * receives the final value through onConfirm and controls visibility through setShowDialog.
 */
package com.app.features.view.composables.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.app.R
import unnamed.LocalDim

/**
 * Asks for a playlist name, starting from initialName. Confirm passes the trimmed name to
 * onConfirm (a blank name is not accepted); every way out closes through setShowDialog(false).
 */
@Composable
fun RenamePlaylistDialog(
    setShowDialog: (Boolean) -> Unit,
    title: String,
    initialName: String,
    onConfirm: (String) -> Unit
) {
    // remember has no key, so typed text survives recomposition. A later change to initialName is
    // not picked up while the dialog stays composed.
    val name = remember { mutableStateOf(initialName) }
    // Dismissing by back press or an outside tap only closes the dialog; onConfirm is not called.
    // Example: confirming "  Morning  " passes "Morning", while a name of only spaces keeps
    // Confirm disabled.
    AlertDialog(
        onDismissRequest = { setShowDialog(false) },
        title = { Text(text = title, fontSize = LocalDim.current.font_size_20) },
        text = {
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                singleLine = true
            )
        },
        confirmButton = {
            TextButton(
                enabled = name.value.isNotBlank(),
                onClick = {
                    onConfirm(name.value.trim())
                    setShowDialog(false)
                }
            ) {
                Text(text = stringResource(R.string.confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = { setShowDialog(false) }) {
                // Cancel closes the dialog without reporting the edited name.
                Text(text = stringResource(R.string.cancel))
            }
        }
    )
}
