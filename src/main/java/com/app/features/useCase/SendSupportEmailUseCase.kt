/*
 * Sends a support message: run forwards the Params to the network repository's sendSupportEmail
 * and returns its ServerResponse or Failure.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.ServerResponse
import com.app.features.repository.SupportRepository
import javax.inject.Inject

class SendSupportEmailUseCase @Inject constructor(
    private val repository: SupportRepository.Network
) : UseCase<ServerResponse, SendSupportEmailUseCase.Params>() {

    /**
     * app_name is filled from HarmonyApplication.appName when each Params is built, so callers may
     * give only email and message.
     */
    override suspend fun run(params: Params): Either<Failure, ServerResponse> =
        repository.sendSupportEmail(params)

    /**
     * Sent as the request body. email is the address the answer goes to.
     */
    data class Params(
        val email: String,
        val message: String,
        val app_name: String = HarmonyApplication.appName
    )
}
