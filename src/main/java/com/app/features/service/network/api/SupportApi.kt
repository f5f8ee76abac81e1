/*
 * Declares one POST call that sends SendSupportEmailUseCase.Params as the body and returns a
 * Call<ServerResponse>.
 */
package com.app.features.service.network.api

import com.app.features.model.ServerResponse
import com.app.features.useCase.SendSupportEmailUseCase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface SupportApi {
    companion object {
        private const val SEND_SUPPORT_EMAIL = "support/send-email"
    }

    @POST(SEND_SUPPORT_EMAIL)
    fun sendSupportEmail(@Body sendSupportEmailBody: SendSupportEmailUseCase.Params): Call<ServerResponse>
}
