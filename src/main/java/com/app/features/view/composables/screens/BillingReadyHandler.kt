/*
 * Reacts to the billing-ready flag. When buying cannot go on, it shows a toast giving the reason
 * and closes the payment sheet in a coroutine launched on scope.
 */
package com.app.features.view.composables.screens

import android.content.Context

import com.app.R
import com.app.core.extension.makeToast
import com.app.features.util.PaymentManager
import com.app.features.viewModel.BillingViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BillingReadyHandler(
    val billingViewModel: BillingViewModel,
    val context: Context,
    val scope: CoroutineScope
) : (Boolean?) -> Unit {
    override fun invoke(billingReady: Boolean?) {
        // Null counts the same as false here, so it takes the not-initiated branch.
        if (billingReady == true) {
            // Even when billing is ready, an empty SKU map leaves nothing to buy.
            if (billingViewModel.mSkuMap.isEmpty()) {
                val message = context.getString(R.string.billing_unavailable)
                context.makeToast(message)
                scope.launch {
                    PaymentManager.closePaymentSheet()
                }
            }
        } else {
            val message = context.getString(R.string.billing_not_initiated)
            context.makeToast(message)
            scope.launch {
                PaymentManager.closePaymentSheet()
            }
        }
    }
}
