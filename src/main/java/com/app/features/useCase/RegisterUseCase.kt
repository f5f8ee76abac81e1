/*
 * Registers with a caller-built LoginBody and returns a GetUserProfileResponse or a Failure. It
 * takes AuthRepository.INetwork, not the AuthRepository.Network that LoginUseCase takes.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.GetUserProfileResponse
import com.app.features.model.LoginBody
import com.app.features.repository.AuthRepository
import javax.inject.Inject

class RegisterUseCase @Inject constructor(
    private val repository: AuthRepository.INetwork
) : UseCase<GetUserProfileResponse, LoginBody>() {

    override suspend fun run(params: LoginBody): Either<Failure, GetUserProfileResponse> =
        repository.register(params)
}
