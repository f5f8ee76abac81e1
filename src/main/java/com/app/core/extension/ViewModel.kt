/*
 * Composable helpers that fetch a ViewModel from the activity's store by default, so composables
 * in one activity share one instance per ViewModel type; pass another owner to scope it elsewhere.
 */
package com.app.core.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
inline fun <reified VM : ViewModel> activityViewModel(
    viewModelStoreOwner: ViewModelStoreOwner = LocalContext.current.findActivity() as ViewModelStoreOwner
): VM = viewModel(
    viewModelStoreOwner = viewModelStoreOwner,
    extras = viewModelStoreOwner.run {
        // Owners with a default factory supply their default creation extras; any other owner gets
        // empty extras.
        if (this is HasDefaultViewModelProviderFactory) {
            defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
)

@Composable
inline fun <reified VM : ViewModel> delegateViewModelReady(
    crossinline onViewModelReady: @Composable (viewModel: VM) -> Unit
) {
    val viewModel = activityViewModel<VM>()
    onViewModelReady(viewModel)
}
