/*
 * Declares one POST call that sends GetPurchaseHistoryUseCase.Params as the body and returns the
 * server's reply as Call<ServerResponse>.
 */
package com.app.features.service.network.api

import com.app.features.model.ServerResponse
import com.app.features.useCase.GetPurchaseHistoryUseCase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Server-side Play purchase history, on its own Retrofit instance.
 */
interface PlayStoreApi {
    companion object {
        private const val GET_PURCHASE_HISTORY = "purchase-history"
    }

    /**
     * Nothing is sent when this returns; the caller must execute or enqueue the Call.
     */
    @POST(GET_PURCHASE_HISTORY)
    fun getPurchaseHistory(@Body getPurchaseHistoryBody: GetPurchaseHistoryUseCase.Params): Call<ServerResponse>
}
