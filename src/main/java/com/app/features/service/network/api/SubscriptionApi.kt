package com.app.features.service.network.api

import com.app.features.model.AddSubscriptionBody
import com.app.features.model.ServerResponse
import com.app.features.useCase.AddReceiptUseCase
import com.app.features.useCase.RedeemGiftUseCase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Purchase receipts, subscriptions and gift codes. The receipt and gift-code calls send the use
 * case's Params as the request body.
 */
interface SubscriptionApi {
    companion object {
        private const val ADD_RECEIPT = "subscription/receipt"
        private const val ADD_SUBSCRIPTION = "subscription/add"
        private const val REDEEM_GIFT = "subscription/redeem-gift"
    }

    @POST(ADD_RECEIPT)
    fun addReceipt(@Body addReceiptBody: AddReceiptUseCase.Params): Call<ServerResponse>

    @POST(ADD_SUBSCRIPTION)
    fun addSubscription(@Body addSubscriptionBody: AddSubscriptionBody): Call<ServerResponse>

    @POST(REDEEM_GIFT)
    fun redeemGift(@Body redeemGiftBody: RedeemGiftUseCase.Params): Call<ServerResponse>
}
