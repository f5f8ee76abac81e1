/*
 * Handles a purchase result; null and false do nothing. True sets manuallyPurchased and the stored
 * subscription flag, shows a success toast and closes the payment sheet in a coroutine on scope.
 */
package com.app.features.view.composables.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import com.app.R
import com.app.core.extension.makeToast
import com.app.features.util.AppPreferences
import com.app.features.util.PaymentManager
import com.app.features.viewModel.BillingViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PurchaseResultHandler(
    val context: Context,
    val scope: CoroutineScope,
    val billingViewModel: BillingViewModel,
    val manuallyPurchased: MutableState<Boolean>
) : (Boolean?) -> Unit {
    override fun invoke(purchaseSuccess: Boolean?) {
        if (purchaseSuccess == true) {
            manuallyPurchased.value = true
            val message = context.getString(R.string.purchase_successful)
            context.makeToast(message)
            AppPreferences.isUserSubscribed = true
            scope.launch {
                PaymentManager.closePaymentSheet()
            }
            // The reset runs at once, before the launched close ends, so the same success is not
            // handled twice.
            billingViewModel.purchaseSuccess.value = false
        }
    }

}
