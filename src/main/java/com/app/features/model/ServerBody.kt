package com.app.features.model

import com.google.gson.annotations.SerializedName

/**
 * The decoded payload of a ServerResponse: the server's own code and message, and for a receipt
 * the subscription data.
 */
data class ServerBody(
    @SerializedName(value = "responseCode", alternate = ["ResponseCode"])
    val responseCode: Int,
    @SerializedName(value = "message", alternate = ["Message"])
    val message: String,
    val addSubscription: Boolean? = null,
    val subscription: ReceiptSubscription? = null
) {
    fun toAddReceiptBody(): AddReceiptBody = AddReceiptBody(addSubscription, subscription)
}

data class AddReceiptBody(
    val addSubscription: Boolean?,
    val subscription: ReceiptSubscription?
)

/**
 * Purchase data the server read from the store. The millis and micros come as strings.
 */
data class ReceiptSubscription(
    val paymentState: Int,
    val startTimeMillis: String,
    val expiryTimeMillis: String,
    val priceAmountMicros: String,
    val priceCurrencyCode: String
)
