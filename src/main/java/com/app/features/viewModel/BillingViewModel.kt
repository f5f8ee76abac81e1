/*
 * Connects the billing layer to the UI and the backend. After initBilling registers this object
 * with BillingManager, the BillingUpdatesListener callbacks turn product details into formatted
 * price, saving and trial strings, and publish purchases through LiveData. makePurchase uses the
 * product details cached by onQuerySkuDetails and records whether the product is a subscription.
 * That flag is read when onPurchaseDone sends the receipt through addReceiptToServer. On a
 * matching server reply, the receipt is followed by a subscription registration and, for
 * subscriptions, an analytics event.
 */
package com.app.features.viewModel

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.app.R
import com.app.core.platform.BaseViewModel
import com.app.features.billing.BillingConstants
import com.app.features.billing.BillingManager
import com.app.features.billing.BillingUpdatesListener
import com.app.features.model.AddSubscriptionBody
import com.app.features.model.ServerBody
import com.app.features.useCase.AddReceiptUseCase
import com.app.features.useCase.AddSubscriptionUseCase
import com.app.features.util.AnalyticsManager
import com.app.features.util.AppPreferences
import com.app.features.util.SingleLiveEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class BillingViewModel @Inject constructor(
    private val addReceiptUseCase: AddReceiptUseCase,
    private val addSubscriptionUseCase: AddSubscriptionUseCase,
) : BaseViewModel(), BillingUpdatesListener {

    /**
     * Starts false, is written only by makePurchase and is read by addReceiptToServer, so a
     * receipt is classified by the most recent makePurchase call.
     */
    var isSubscription = false

    /**
     * The price fields hold strings already built by formatPrice. They are set with postValue, so
     * they may be written off the main thread, and observers may see only the last of several
     * quick posts.
     */
    val monthlyPrice = MutableLiveData<String>()
    val monthlyPerWeekPrice = MutableLiveData<String>()
    val yearlyPrice = MutableLiveData<String>()
    private val yearlyPerMonthPrice = MutableLiveData<String>()
    val yearlyPerWeekPrice = MutableLiveData<String>()

    val yearlySavePercent = MutableLiveData<String>()
    val foreverPrice = MutableLiveData<String>()
    val freeTrialYearly = MutableLiveData<String>()
    val freeTrialMonthly = MutableLiveData<String>()
    val billingLoaded = MutableLiveData<Boolean>()
    val billingError = MutableLiveData<String>()
    val purchasesList = SingleLiveEvent<List<Purchase>>()
    val purchasesLoaded = SingleLiveEvent<Boolean>()
    /**
     * Starts false and becomes true only when a receipt call started by onPurchaseDone succeeds.
     */
    val purchaseSuccess = MutableLiveData(false)
    private var appName: String = ""

    /**
     * appName is set only here, so receipts sent before this call carry its initial value.
     */
    fun initBilling(activity: Activity) {
        BillingManager.init(activity, this)
        appName = activity.getString(R.string.app_name_server)
    }

    override fun onBillingError(message: String) {
        billingError.postValue(message)
    }

    /**
     * Empty until onQuerySkuDetails replaces it as a whole, and makePurchase looks products up
     * here.
     */
    var mSkuMap = mapOf<String, ProductDetails>()
    override fun onQuerySkuDetails(skuMap: Map<String, ProductDetails>) {
        this.mSkuMap = skuMap

        // The last pricing phase of the last offer is taken as the regular recurring price, after
        // any trial phase.
        val monthlyMicros = skuMap[BillingConstants.MONTHLY_SKU.zza()]?.subscriptionOfferDetails?.last()?.pricingPhases?.pricingPhaseList?.last()
        // Micros become a decimal amount, so 4990000 becomes 4.99.
        val monthValue = monthlyMicros?.priceAmountMicros?.getActualPrice()

        val yearValue = skuMap[BillingConstants.YEARLY_SKU.zza()]?.subscriptionOfferDetails?.last()?.pricingPhases?.pricingPhaseList?.last()
        val yearValuePrice = yearValue?.priceAmountMicros?.getActualPrice()
        // For example, a yearly price of 59.99 gives 4.999… per month.
        val yearPerMonthVal = yearValuePrice?.div(12)

        // String.format prints a null amount or currency as "null", so a product missing from
        // skuMap still produces a string.
        monthlyPrice.postValue(monthValue.formatPrice(monthlyMicros?.priceCurrencyCode))
        yearlyPrice.postValue(yearValuePrice.formatPrice(yearValue?.priceCurrencyCode))

        yearlyPerMonthPrice.postValue(yearPerMonthVal.formatPrice(yearValue?.priceCurrencyCode))
        yearlyPerWeekPrice.postValue(yearValuePrice?.div(52).formatPrice(yearValue?.priceCurrencyCode))
        // The weekly figures divide the yearly price by 52 and the monthly price by 4.
        monthlyPerWeekPrice.postValue(monthValue?.div(4).formatPrice(monthlyMicros?.priceCurrencyCode))

        if (monthValue != null) {
            if (yearPerMonthVal != null) {
                // The yearly per-month price is compared with the monthly price, and toInt
                // truncates the result. Monthly 9.99 and yearly 59.99 give 100 × (1 − 4.999/9.99)
                // ≈ 49.96, shown as "Save 49%".
                val sp = 100 * (1 - yearPerMonthVal / monthValue)
                yearlySavePercent.postValue(
                    String.format("Save %d%s", sp.toInt(), "%")
                )
            }
        }

        // The one-time product's price comes from its one-time offer, not from a subscription
        // offer.
        skuMap[BillingConstants.FOREVER_SKU.zza()]?.oneTimePurchaseOfferDetails.let {
            val foreverMicros = it?.priceAmountMicros?.getActualPrice()
            foreverPrice.postValue(foreverMicros.formatPrice(it?.priceCurrencyCode))
        }

        // A pricing phase with a zero price marks the free trial period.
        val yearlyProductDetails = skuMap[BillingConstants.YEARLY_SKU.zza()]
        // Only the yearly product's last offer is searched, and the first zero-priced phase is
        // used.
        val yearlyFreeTrial = yearlyProductDetails?.subscriptionOfferDetails?.last()?.pricingPhases?.pricingPhaseList?.find { it.priceAmountMicros == 0L }
        if (yearlyFreeTrial != null) {
            // A missing billing period is passed as an empty string. A result of 1 produces "Day",
            // and any other count produces "Days".
            val days = BillingManager.getTrailDays(yearlyFreeTrial.billingPeriod?: "")
            freeTrialYearly.postValue(
                String.format("%d %s Free Trial", days, if (days == 1) "Day" else "Days")
            )
        } else freeTrialYearly.postValue("")

        val monthlyProductDetails = skuMap[BillingConstants.MONTHLY_SKU.zza()]
        val monthlyFreeTrial = monthlyProductDetails?.subscriptionOfferDetails?.last()?.pricingPhases?.pricingPhaseList?.find { it.priceAmountMicros == 0L }
        if (monthlyFreeTrial != null) {
            val days = BillingManager.getTrailDays(monthlyFreeTrial.billingPeriod?:"")
            freeTrialMonthly.postValue(
                String.format("%d %s Free Trial", days, if (days == 1) "Day" else "Days")
            )
        } else freeTrialMonthly.postValue("")
        // Posted after every price and trial field, so observers of this flag read values that
        // have already been posted.
        billingLoaded.postValue(true)
    }

    /**
     * purchasesList is posted before purchasesLoaded, so findPurchaseItem can read the list once
     * loading is signalled.
     */
    override fun onQueryPurchases(purchases: List<Purchase>) {
        purchasesList.postValue(purchases)
        purchasesLoaded.postValue(true)
    }

    /**
     * purchaseSuccess is set only from the success branch of the receipt call. Failures go to
     * handleFailure instead.
     */
    override fun onPurchaseDone(purchase: Purchase) {
        addReceiptToServer(purchase) {
            purchaseSuccess.postValue(true)
        }
    }

    /**
     * Starts the purchase flow for the given sku, using its last subscription offer if it has one.
     */
    fun makePurchase(activity: Activity, sku: String, onError: () -> Unit) {
        val productDetails = mSkuMap[sku]
        if (productDetails != null) {
            // Any product other than the forever product is treated as a subscription, and this
            // decides which branch addReceiptToServer takes.
            isSubscription = sku != BillingConstants.FOREVER_SKU.zza()
            BillingManager.initiatePurchaseFlow(
                activity,
                productDetails,
                productDetails.subscriptionOfferDetails?.last(),
                onError = onError,
            )
        } else {
            // Reached when onQuerySkuDetails has not yet supplied this product, including before
            // the first query.
            onBillingError("No details for that sku.")
        }
    }

    /**
     * Uses the device's default locale, so the decimal separator can be a comma. Example output:
     * "4.99 USD".
     */
    private fun Double?.formatPrice(currencyCode: String?): String {
        return String.format(
            "%.2f %s",
            this,
            currencyCode,
        )
    }

    /**
     * Reads the last value held by purchasesList and returns null if none has been set.
     */
    fun findPurchaseItem(): Purchase? {
        purchasesList.value?.let { l ->
            for (purchase in l) {
                // Only each purchase's first product is checked. The first purchase that is in the
                // known product list and is PURCHASED wins.
                if (BillingConstants.fullSkuList.map { it.zza() }.contains(purchase.products.first()) &&
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                ) {
                    return purchase
                }
            }
        }
        return null
    }

    override fun onCleared() {
        super.onCleared()
        BillingManager.clear()
    }

    /**
     * Does nothing unless the purchase is PURCHASED and has an orderId. Failures are passed to
     * handleFailure, and onSuccess runs only on the success branch.
     */
    fun addReceiptToServer(purchase: Purchase, onSuccess: () -> Unit = {}) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            purchase.orderId?.let { orderId ->
                addReceiptUseCase(
                    AddReceiptUseCase.Params(
                        email = AppPreferences.email ?: "",
                        receiptId = orderId,
                        isSubscription = isSubscription,
                        appName = appName,
                        purchaseToken = purchase.purchaseToken,
                        packageName = purchase.packageName,
                        productId = purchase.products.first(),
                    ),
                ) { either ->
                    either.fold(
                        ::handleFailure,
                    ) { response ->
                        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        // purchaseTime is in epoch milliseconds and becomes a yyyy-MM-dd date, for
                        // example 2024-03-15.
                        val orderDate = formatter.format(Date(purchase.purchaseTime))
                        when (response.body) {
                            is ServerBody ->
                                if ((response.body as ServerBody).responseCode == 18) {
                                    // Calculated once and reused both as the server subscription
                                    // type string and as the analytics "duration" value.
                                    val typeOfSub = BillingConstants.getTypeOfSkuForServer(purchase.products.first())
                                    val userStorage = AppPreferences.email ?: ""
                                    if (isSubscription) {
                                        val body = (response.body as ServerBody).toAddReceiptBody()
                                        // A subscription is registered only when the server body
                                        // asks for it and an email is stored. The analytics event
                                        // below is sent either way.
                                        if (body.addSubscription == true && userStorage.isNotBlank()) {
                                            addSubscriptionUseCase(
                                                AddSubscriptionBody(
                                                    AppPreferences.email ?: "",
                                                    AppPreferences.pass ?: "",
                                                    orderDate,
                                                    typeOfSubSrv = typeOfSub.toString(),
                                                    appName,
                                                    purchaseToken = purchase.purchaseToken,
                                                    packageName = purchase.packageName,
                                                    productId = purchase.products.first(),
                                                ),
                                            )
                                        }
                                        val bundle = Bundle()
                                        // Reads the server's subscription details, which supply
                                        // the trial flag, dates, price and currency for the event.
                                        with(body.subscription!!) {
                                            val isTrial = paymentState == 2

                                            bundle.apply {
                                                putString("product_id", purchase.products.first())
                                                putInt("duration", typeOfSub)
                                                putString("transaction_id", purchase.orderId)
                                                putBoolean("is_trial", isTrial)
                                                putString("purchase_date", getDate(startTimeMillis.toLong()))
                                                putString("expires_date", getDate(expiryTimeMillis.toLong()))
                                                // Micros become a decimal price, so 59990000 becomes
                                                // 59.99.
                                                putDouble("price", (priceAmountMicros.toLong() / 1000000.0).toDouble())
                                                putString("currency", priceCurrencyCode)
                                                putString("install_date", AppPreferences.getInstallDate())
                                            }
                                            AnalyticsManager.trackCustomEvent("in_app_purchase_custom_android", bundle)
                                        }
                                    } else {
                                        // One-time purchases are always registered, with no server
                                        // flag or email check.
                                        addSubscriptionUseCase(
                                            AddSubscriptionBody(
                                                AppPreferences.email ?: "",
                                                AppPreferences.pass ?: "",
                                                orderDate,
                                                typeOfSubSrv = typeOfSub.toString(),
                                                appName,
                                                purchaseToken = purchase.purchaseToken,
                                                packageName = purchase.packageName,
                                                productId = purchase.products.first(),
                                            ),
                                        )
                                    }
                                }
                        }
                        // Runs for any successful response, whether or not the response code
                        // matched.
                        onSuccess()
                    }
                }
            }
        }
    }

    private fun getDate(milliSeconds: Long): String {
        // Uses the default locale and the time zone of Calendar.getInstance().
        val formatter = SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSeconds
        return formatter.format(calendar.time)
    }

    /**
     * Divides by one million to turn micros into currency units.
     */
    private fun Long.getActualPrice(): Double =
        (this * 1.0).div(1000000)
}
