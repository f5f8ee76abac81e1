/*
 * Hides the loading indicator held in the given Compose state.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.MutableState
import com.app.features.viewModel.LoadingAndDialogState

private class HideLoadingAction(private val loadingAndDialogState: MutableState<LoadingAndDialogState>) :
    () -> Unit {

    override fun invoke() {
        // This sets the flag on the current value object rather than assigning a new value.
        loadingAndDialogState.value.showLoading = false
    }
}
