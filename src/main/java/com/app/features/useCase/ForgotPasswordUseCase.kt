/*
 * Wraps an e-mail string in a LoginBody and posts it to the password-reset call through
 * AuthRepository.Network.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.LoginBody
import com.app.features.model.ServerResponse
import com.app.features.repository.AuthRepository
import javax.inject.Inject

/**
 * Asks the server to send a password reset to the given e-mail address.
 */
class ForgotPasswordUseCase @Inject constructor(
    private val repository: AuthRepository.Network
) : UseCase<ServerResponse, String>() {

    /**
     * The password is left empty and the app name comes from HarmonyApplication; only the e-mail
     * is taken from the caller.
     */
    override suspend fun run(params: String): Either<Failure, ServerResponse> =
        repository.forgotPassword(LoginBody(email = params, password = "", app = HarmonyApplication.appName))
}
