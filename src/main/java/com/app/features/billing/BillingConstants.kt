/*
 * Defines the Play Billing product catalogue: current and older subscription products plus one
 * one-time purchase, grouped into lists for product-detail queries and mapped to numeric plan
 * types sent to the server. The Product lists and the parallel string-ID lists are kept
 * separately, so a new product ID must go into both for queries and getTypeOfSkuForServer to
 * agree.
 */
package com.app.features.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams

object BillingConstants {
    val MONTHLY_SKU: QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .setProductId("monthly04")
            .build()

    val YEARLY_SKU: QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .setProductId("yearly03")
            .build()

    private val OLD_MONTHLY_SKU_1: QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .setProductId("monthly")
            .build()

    private val OLD_MONTHLY_SKU_2: QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .setProductId("new_monthly")
            .build()

    private val OLD_MONTHLY_SKU_3: QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .setProductId("new_monthly_2")
            .build()

    private val OLD_MONTHLY_SKU_4: QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .setProductId("new_monthly_3")
            .build()

    private val OLD_MONTHLY_SKU_5: QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .setProductId("monthly03")
            .build()

    /**
     * Six monthly products, current one first; the older IDs stay here so their details still come
     * back from subscription queries.
     */
    private val ALL_MONTHLY_SKU: List<QueryProductDetailsParams.Product> =
        listOf(
            MONTHLY_SKU,
            OLD_MONTHLY_SKU_1,
            OLD_MONTHLY_SKU_2,
            OLD_MONTHLY_SKU_3,
            OLD_MONTHLY_SKU_4,
            OLD_MONTHLY_SKU_5
        )

    /**
     * Plain IDs matching ALL_MONTHLY_SKU one for one, checked by getTypeOfSkuForServer; an ID
     * missing here maps to 0 even if it is queried.
     */
    private val ALL_MONTHLY_SKU_Id: List<String> =
        listOf(
            "monthly04",
            "monthly",
            "new_monthly",
            "new_monthly_2",
            "new_monthly_3",
            "monthly03"
        )

    private val OLD_YEARLY_SKU_1: QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .setProductId("yearly")
            .build()

    private val OLD_YEARLY_SKU_2: QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .setProductId("new_yearly_2")
            .build()

    private val OLD_YEARLY_SKU_3: QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .setProductId("new_yearly_3")
            .build()

    private val ALL_YEARLY_SKU: List<QueryProductDetailsParams.Product> =
        listOf(
            YEARLY_SKU,
            OLD_YEARLY_SKU_1,
            OLD_YEARLY_SKU_2,
            OLD_YEARLY_SKU_3
        )
    /**
     * String counterparts of ALL_YEARLY_SKU, in the same order, used only for the server type
     * lookup.
     */
    private val ALL_YEARLY_SKU_Id: List<String> =
        listOf(
            "yearly03",
            "yearly",
            "new_yearly_2",
            "new_yearly_3"
        )

    /**
     * Ten subscription products, monthly before yearly, all of type SUBS.
     */
    private val SUBSCRIPTIONS_SKU: List<QueryProductDetailsParams.Product> =
        ALL_MONTHLY_SKU + ALL_YEARLY_SKU

    /**
     * The only one-time (INAPP) product; it is public like MONTHLY_SKU and YEARLY_SKU, while the
     * older products stay private.
     */
    val FOREVER_SKU: QueryProductDetailsParams.Product =
        QueryProductDetailsParams.Product.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .setProductId("forever")
            .build()

    private val IN_APP_SKU: List<QueryProductDetailsParams.Product> = listOf(FOREVER_SKU)

    private val IN_APP_SKU_Id: List<String> = listOf("forever")

    /**
     * Any type other than INAPP, including an unknown string, yields the subscription list, so
     * each result holds a single product type.
     */
    fun getSkuList(type: String): List<QueryProductDetailsParams.Product> =
        if (type == BillingClient.ProductType.INAPP) IN_APP_SKU else SUBSCRIPTIONS_SKU

    /**
     * Builds a new eleven-item list, one-time product first, on every access.
     */
    val fullSkuList: List<QueryProductDetailsParams.Product>
        get() = IN_APP_SKU + SUBSCRIPTIONS_SKU

    /**
     * Checks monthly, then yearly, then one-time IDs, e.g. "new_monthly_2" gives 1, "yearly" gives
     * 4, "forever" gives 5 and an unlisted ID gives 0; matching is exact and case-sensitive.
     */
    fun getTypeOfSkuForServer(sku: String): Int = when {
        ALL_MONTHLY_SKU_Id.contains(sku) -> 1
        ALL_YEARLY_SKU_Id.contains(sku) -> 4
        IN_APP_SKU_Id.contains(sku) -> 5
        else -> 0
    }
}
