/*
 * Callbacks through which BillingManager reports errors, completed purchases, product details and
 * owned purchases to the app.
 */
package com.app.features.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

interface BillingUpdatesListener {
    fun onBillingError(message: String)
    fun onPurchaseDone(purchase: Purchase)
    /**
     * Keys are product ids, covering in-app and subscription products together.
     */
    fun onQuerySkuDetails(skuMap: Map<String, ProductDetails>)
    fun onQueryPurchases(purchases: List<Purchase>)
}
