/*
 * Turns a stored billing error into user messages. When billingError on errorModel is non-blank,
 * the text goes to makeLongToast and billingError is cleared. If no SKUs were loaded, a
 * billing-unavailable toast follows and the payment sheet is closed in a coroutine on scope.
 */
package com.app.features.view.composables.screens

import android.content.Context

import com.app.R
import com.app.core.extension.makeLongToast
import com.app.core.extension.makeToast
import com.app.features.util.PaymentManager
import com.app.features.viewModel.BillingViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BillingErrorHandler(
    val errorModel: BillingViewModel,
    val context: Context,
    val billingViewModel: BillingViewModel,
    val scope: CoroutineScope
) : (String?) -> Unit {
    override fun invoke(error: String?) {
        if (!errorModel.billingError.value.isNullOrBlank()) {
            context.makeLongToast(errorModel.billingError.value ?: "")
            // Clearing the error to blank means a later call does not show the same text again.
            billingViewModel.billingError.value = ""
            if (billingViewModel.mSkuMap.isEmpty()) {
                val message = context.getString(R.string.billing_unavailable)
                context.makeToast(message)
                scope.launch {
                    PaymentManager.closePaymentSheet()
                }
            }
        }
    }

}
