/*
 * Restores a subscription through two chained server calls: it fetches the purchase history for a
 * package, then registers the chosen purchase through addSubscriptionUseCase. isLoading stays true
 * across both calls and is cleared at each end: no match, success, or any failure through
 * onFailure. Each run raises at most one of the three outcome states.
 */
package com.app.features.viewModel

import androidx.compose.runtime.mutableStateOf
import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.platform.BaseViewModel
import com.app.features.billing.BillingConstants
import com.app.features.model.AddSubscriptionBody
import com.app.features.useCase.AddSubscriptionUseCase
import com.app.features.useCase.GetPurchaseHistoryUseCase
import com.app.features.util.AppPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Looks up the user's purchases in the Play purchase history kept on the server and registers the
 * newest one of this app's products as the user's subscription.
 */
class RestorePurchaseViewModel @Inject constructor(
    private val addSubscriptionUseCase: AddSubscriptionUseCase,
    private val getPurchaseHistoryUseCase: GetPurchaseHistoryUseCase
) : BaseViewModel() {

    val isLoading = mutableStateOf(false)

    /**
     * Becomes true once an owned purchase was found and the server registered it.
     */
    val purchaseRestored = mutableStateOf(false)

    /**
     * Becomes true when the history holds no purchase of this app's products.
     */
    val noPurchaseFound = mutableStateOf(false)

    val restoreFailure = mutableStateOf<Failure?>(null)

    /**
     * Clears the failure and the not-found flag first so an earlier attempt's result does not
     * linger; purchaseRestored is not cleared.
     */
    fun restorePurchase(packageName: String) {
        isLoading.value = true
        restoreFailure.value = null
        noPurchaseFound.value = false
        getPurchaseHistoryUseCase(GetPurchaseHistoryUseCase.Params(packageName)) {
            it.fold(::onFailure) { history ->
                val skus = BillingConstants.fullSkuList.map { sku -> sku.zza() }
                // A null purchase list counts as empty. Among the matches, the largest
                // purchaseTime wins: times 100 and 250 pick 250. With no match the result is null.
                val purchase = history.purchases.orEmpty()
                    .filter { record -> skus.contains(record.productId) }
                    .maxByOrNull { record -> record.purchaseTime }
                // Finding no match is not treated as a failure: restoreFailure stays null and only
                // noPurchaseFound is raised.
                if (purchase == null) {
                    isLoading.value = false
                    noPurchaseFound.value = true
                } else {
                    // Date treats purchaseTime as epoch milliseconds, and the pattern formats it
                    // as a yyyy-MM-dd day in the device's default time zone. Null stored
                    // credentials are sent as empty strings.
                    addSubscriptionUseCase(
                        AddSubscriptionBody(
                            AppPreferences.email ?: "",
                            AppPreferences.pass ?: "",
                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(purchase.purchaseTime)),
                            typeOfSubSrv = BillingConstants.getTypeOfSkuForServer(purchase.productId).toString(),
                            HarmonyApplication.appName,
                            purchaseToken = purchase.purchaseToken,
                            packageName = purchase.packageName,
                            productId = purchase.productId,
                        )
                    ) { result ->
                        result.fold(::onFailure) {
                            // On the success path, loading ends only here, after the server has
                            // registered the purchase.
                            isLoading.value = false
                            purchaseRestored.value = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by the failure branches of both calls, so any failure ends loading and records the
     * failure before handleFailure runs.
     */
    private fun onFailure(failure: Failure) {
        isLoading.value = false
        restoreFailure.value = failure
        handleFailure(failure)
    }
}
