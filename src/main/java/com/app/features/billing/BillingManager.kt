package com.app.features.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BillingManager : PurchasesUpdatedListener {

    lateinit var mBillingClient: BillingClient
    lateinit var mContext: Context
    lateinit var mUpdatesListener: BillingUpdatesListener

    var isServiceConnected: Boolean = false

    /**
     * This list keeps track of the purchaseIds that have already been
     * handled by the app. This prevents the handler from attempting
     * to process the same purchase more than once.
     */
    val handledPurchasedIds = mutableListOf<String>()


    /**
     * This is used to initialize all the member declaration, build Billing Client
     * and make the startConnection Call
     */
    @SuppressLint("CheckResult")
    fun init(activity: Activity, updatesListener: BillingUpdatesListener) {
        this.mContext  = activity
        this.mUpdatesListener = updatesListener

        val builder: BillingClient.Builder = BillingClient.newBuilder(mContext)
        mBillingClient = builder.enablePendingPurchases(
                PendingPurchasesParams
                        .newBuilder()
                        .enableOneTimeProducts()
                        .build()).setListener(this).build()
        connectToPlayBillingService()

    }


    /**
     * This method is executed when the initial connection is not ready and
     * it makes the connection for initial time. If already connected then execution will be ignored.
     * Once connected, the purchases and the product details are queried.
     */
    private fun connectToPlayBillingService() {
        if (!mBillingClient.isReady) {
            startServiceConnection {
                queryPurchases()
                querySkuDetails()
            }
        }
    }


    /**
     * This is used to start the service connection
     */
    private fun startServiceConnection(runOnSuccess: () -> Unit) {
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (responseCode == BillingResponseCode.OK) {
                    isServiceConnected = true
                    runOnSuccess()
                } else {
                    handleError(responseCode)
                }
            }

            override fun onBillingServiceDisconnected() {
                isServiceConnected = false
            }
        })
    }


    /**
     * Reports the error message for the given response code to the listener
     */
    internal fun handleError(responseCode: Int) {
        val message = when (responseCode) {
            BillingResponseCode.SERVICE_DISCONNECTED -> "Play Store service is not currently available! Please check back later!"
            BillingResponseCode.SERVICE_UNAVAILABLE -> "Please check your internet connection!"
            BillingResponseCode.USER_CANCELED -> "Cancelled Purchase"
            BillingResponseCode.BILLING_UNAVAILABLE -> "Billing unavailable."
            BillingResponseCode.ERROR -> "Error during API action"
            BillingResponseCode.SERVICE_TIMEOUT -> "Billing service timeout occurred"
            BillingResponseCode.FEATURE_NOT_SUPPORTED -> "Billing feature is not supported on your device"
            BillingResponseCode.ITEM_ALREADY_OWNED -> "Failure to purchase since item is already owned"
            BillingResponseCode.ITEM_UNAVAILABLE -> "Product is not available for purchase"
            BillingResponseCode.DEVELOPER_ERROR -> "Billing unavailable."
            else -> "Billing unavailable. Please check your device"
        }
        mUpdatesListener.onBillingError(message)
    }


    /**
     *  Method to query the skuDetails
     */
    internal fun querySkuDetails() {
        try {
            val skuDetailsParamsInapp = QueryProductDetailsParams.newBuilder()
                    .setProductList(BillingConstants.getSkuList(BillingClient.ProductType.INAPP))
            val skuDetailsParamsSubs = QueryProductDetailsParams.newBuilder()
                    .setProductList(BillingConstants.getSkuList(BillingClient.ProductType.SUBS)


                    )
            executeServiceRequest {

                GlobalScope.launch {
                    mBillingClient.queryProductDetailsAsync(skuDetailsParamsInapp.build()) { billingResult, skuDetailsList ->

                        if (billingResult.responseCode == BillingResponseCode.OK) {
                            val skuDetailsListTemp = hashMapOf<String, ProductDetails>()
                            if (skuDetailsList.productDetailsList != null && !skuDetailsList.productDetailsList.isNullOrEmpty()) {
                                for (skuDetails in skuDetailsList.productDetailsList!!) {
                                    skuDetailsListTemp[skuDetails.productId] = skuDetails

                                }
                            }
                            mBillingClient.queryProductDetailsAsync(skuDetailsParamsSubs.build()) { billingResult0, skuDetailsList0 ->


                                if (billingResult0.responseCode == BillingResponseCode.OK) {
                                    if (skuDetailsList0.productDetailsList != null && !skuDetailsList0.productDetailsList.isNullOrEmpty()) {
                                        for (skuDetails in skuDetailsList0.productDetailsList!!) {
                                            skuDetailsListTemp[skuDetails.productId] = skuDetails

                                        }
                                        mUpdatesListener.onQuerySkuDetails(skuDetailsListTemp)

                                    }

                                } else {
                                    handleError(billingResult0.responseCode)
                                }
                            }

                        } else {
                            if (billingResult.responseCode != BillingResponseCode.SERVICE_DISCONNECTED) {
                                handleError(billingResult.responseCode)
                            }

                        }
                    }
                }

            }
        } catch (e: Exception) {

        }
    }

    /**
     *  Method to query the purchase details for both inApp an Subscription
     */
    internal fun queryPurchases() {

        executeServiceRequest {

            GlobalScope.launch {

                val purchaseList: MutableList<Purchase> = mutableListOf()
                var answered = 0
                val purchasesResponseListener = PurchasesResponseListener { billingResult0, purchaseList0 ->
                    if (billingResult0.responseCode == BillingResponseCode.OK) {
                        if (purchaseList0.isNotEmpty()) {
                            purchaseList.addAll(purchaseList0.toMutableList())
                        }
                    }
                    // Both queries share this listener; the list is handed on once both answered.
                    if (++answered == 2) mUpdatesListener.onQueryPurchases(purchaseList)
                }
                val p1 = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                mBillingClient.queryPurchasesAsync(p1, purchasesResponseListener)
                // IF you have the subscription in your app then create the query for subscription as well
                val p2 = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                mBillingClient.queryPurchasesAsync(p2, purchasesResponseListener)
            }

        }
    }

    /**
     * This method is used to execute the requested service, if the service is not connected
     * it will again execute the [startServiceConnection] otherwise will directly execute the
     * requested service
     */
    private fun executeServiceRequest(runnable: () -> Unit) {
        if (isServiceConnected) {
            runnable()
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable)
        }
    }


    //region ======================== PurchaseUpdatedListener methods ========================


    /**
     * Processes the updated purchases, otherwise reports the error
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases)
        } else {
            handleError(billingResult.responseCode)
        }
    }


    /**
     * Handles the most recent purchase and acknowledges it
     */
    private fun processPurchases(purchases: MutableList<Purchase>) {
        if (purchases.size > 1) {
            purchases.sortByDescending { it.purchaseTime }
        }
        val purchase = purchases.first()
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (handledPurchasedIds.contains(purchase.orderId)) {
                // Process the purchase only if it hasn't already been handled.
                return
            }
            handlePurchase(purchase)
            purchase.orderId?.let { handledPurchasedIds.add(it) }
        }
        acknowledgePurchase(purchase)
    }


    /**
     * This is used to acknowledge the purchase for the payment
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        executeServiceRequest {
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams) { }
        }

    }


    private fun handlePurchase(purchase: Purchase) {
        mUpdatesListener.onPurchaseDone(purchase)
    }

    /**
     * Launch the billing flow. This will launch the Google Play Billing dialog to allow users
     * to make purchases.
     */

    fun initiatePurchaseFlow(activity: Activity, skuDetails: ProductDetails, offerDetails: ProductDetails.SubscriptionOfferDetails? = null, onError: () -> Unit = {}) {

        val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(mutableListOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetails).apply {
                            if (offerDetails != null) {
                                setOfferToken(offerDetails.offerToken)
                            }
                        }


                        .build())).build()



        executeServiceRequest {
            val billingResult = mBillingClient.launchBillingFlow(activity, flowParams)
            if (billingResult.responseCode != BillingResponseCode.OK) {
                onError()
            }
        }

    }

    /**
     * Converts an ISO 8601 period such as P1M2W3D into days, counting a month as 30 days
     */
    fun getTrailDays(period: String): Int {
        var result = 0
        var periodVal = period.replace("P", "")
        if (periodVal.contains("M")) {
            val month = periodVal.substring(0, periodVal.indexOf("M"))
            periodVal = periodVal.replace("$month" + "M", "")
            result += month.toInt() * 30
        }
        if (periodVal.contains("W")) {
            val week = periodVal.substring(0, periodVal.indexOf("W"))
            periodVal = periodVal.replace("$week" + "W", "")
            result += week.toInt() * 7
        }
        if (periodVal.contains("D")) {
            val days = periodVal.substring(0, periodVal.indexOf("D"))
            result += days.toInt()
        }

        return result
    }


    //endregion
    fun clear() {
        if (::mBillingClient.isInitialized) {
            mBillingClient.endConnection()
        }
    }
}
