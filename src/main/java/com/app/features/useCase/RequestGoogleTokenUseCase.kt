package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.repository.GoogleRepository
import javax.inject.Inject

/**
 * Google sign-in is not rebuilt: no token is requested and the answer is always a Failure.
 */
class RequestGoogleTokenUseCase @Inject constructor(
    private val repository: GoogleRepository.Network
) : UseCase<String, String>() {

    override suspend fun run(params: String): Either<Failure, String> =
        Either.Left(Failure.ServerError)
}
