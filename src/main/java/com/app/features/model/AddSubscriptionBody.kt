package com.app.features.model

import com.google.gson.annotations.SerializedName

/**
 * date is "yyyy-MM-dd". The parameter order is fixed: callers mix positional and named arguments.
 */
data class AddSubscriptionBody(
    @SerializedName("email") val email: String,
    @SerializedName("password") val pass: String,
    @SerializedName("date") val date: String,
    @SerializedName("type_of_sub") val typeOfSubSrv: String,
    @SerializedName("app_name") val appName: String,
    @SerializedName("purchase_token") val purchaseToken: String,
    @SerializedName("package_name") val packageName: String,
    @SerializedName("product_id") val productId: String
)
