/*
 * Sends a support e-mail request to the server and returns the parsed reply as an Either.
 */
package com.app.features.repository

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.platform.NetworkHandler
import com.app.features.model.ServerResponse
import com.app.features.service.network.SupportService
import com.app.features.service.network.util.Parser
import com.app.features.useCase.SendSupportEmailUseCase
import javax.inject.Inject

interface SupportRepository {

    class Network @Inject constructor(
        private val networkHandler: NetworkHandler,
        private val supportService: SupportService
    ) {
        /**
         * When offline, the result is Left(NetworkConnection) and no request is made. execute()
         * blocks the calling thread, and any exception from the call or from Parser becomes
         * Left(ServerError).
         */
        fun sendSupportEmail(params: SendSupportEmailUseCase.Params): Either<Failure, ServerResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(supportService.sendSupportEmail(params).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }
    }
}
