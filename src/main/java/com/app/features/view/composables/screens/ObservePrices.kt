/*
 * Copies each yearly and monthly price the view model emits into Compose state, so composables
 * reading those states update; a null price becomes an empty string.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

import com.app.core.extension.observe
import com.app.features.viewModel.BillingViewModel

internal fun observePrices(
    lifecycleOwner: LifecycleOwner,
    billingViewModel: BillingViewModel,
    yearlyPrice: MutableState<String>,
    monthlyPrice: MutableState<String>
) {
    lifecycleOwner.observe(billingViewModel.yearlyPrice) {
        yearlyPrice.value = it ?:""
    }

    lifecycleOwner.observe(billingViewModel.monthlyPrice) {
        monthlyPrice.value = it?:""
    }
}
