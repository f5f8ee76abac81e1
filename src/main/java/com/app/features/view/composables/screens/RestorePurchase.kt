/*
 * Starts a purchase restore through an activity-scoped view model and reports its progress from
 * that view model's state. The button passes the app's package name to restorePurchase and is
 * disabled while isLoading is true. Below it, one status line is chosen from the view model's
 * flags in a fixed order of priority.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.R
import com.app.core.extension.findActivity
import com.app.features.util.Constants
import com.app.features.view.composables.components.BackScreen
import com.app.features.view.composables.navigation.MainNavGraph
import com.app.features.viewModel.RestorePurchaseViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Restores a purchase made earlier on this Google account from the Play purchase history.
 */
@MainNavGraph
@Composable
fun RestorePurchase(navigator: DestinationsNavigator) {
    val context = LocalContext.current
    // The activity is the owner, so the restore state is kept in one view model for as long as the
    // activity lives, not just while this screen is composed.
    val restorePurchaseViewModel: RestorePurchaseViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)

    BackScreen(
        title = stringResource(R.string.NAVIGATION_RESTORE_PURCHASE),
        page = Constants.RESTORE_PURCHASE,
        navigator = navigator,
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Bought the app before? Restore your purchase to unlock every session again.",
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        // While a restore is loading the button is disabled, so a second restore cannot be started
        // from here until the first one clears isLoading.
        Button(
            onClick = { restorePurchaseViewModel.restorePurchase(context.packageName) },
            enabled = !restorePurchaseViewModel.isLoading.value,
            modifier = Modifier.padding(vertical = 20.dp)
        ) {
            Text(text = stringResource(R.string.NAVIGATION_RESTORE_PURCHASE))
        }
        // The branches are checked from top to bottom and the first true one wins. For example, if
        // isLoading and purchaseRestored are both true, the loading text is shown. restoreFailure
        // counts when it is non-null. When nothing is set the result is null and no text is drawn.
        val message = when {
            restorePurchaseViewModel.isLoading.value -> "Looking for your purchase..."
            restorePurchaseViewModel.purchaseRestored.value -> "Your purchase was restored."
            restorePurchaseViewModel.noPurchaseFound.value -> "No purchase was found for this account."
            restorePurchaseViewModel.restoreFailure.value != null -> "The purchase could not be restored."
            else -> null
        }
        message?.let {
            Text(text = it, color = Color.White, textAlign = TextAlign.Center)
        }
    }
}
