package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.GetUserProfileResponse
import com.app.features.repository.AuthRepository
import javax.inject.Inject

/**
 * Apple sign-in is not rebuilt: this makes no call and always answers a Failure.
 */
class LoginAppleUseCase @Inject constructor(
    private val repository: AuthRepository.Network
) : UseCase<GetUserProfileResponse, String>() {

    override suspend fun run(params: String): Either<Failure, GetUserProfileResponse> =
        Either.Left(Failure.ServerError)
}
