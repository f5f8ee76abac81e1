/*
 * A no-argument callback that sets the shared showRedirectionDialog state to true and never sets
 * it back to false.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.MutableState

internal class ShowRedirectionDialog(
    val showRedirectionDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showRedirectionDialog.value = true
    }

}
