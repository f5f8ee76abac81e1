package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.repository.SessionRepository
import javax.inject.Inject

/**
 * Adds a streak freeze on the server; once it is accepted, params is stored as the local freeze
 * number.
 */
class UpdateFreezeStreakNumUseCase @Inject constructor(
    private val sessionRepositoryLocal: SessionRepository.Database,
    private val sessionRepositoryRemote: SessionRepository.Network
) : UseCase<None, Int>() {

    override suspend fun run(params: Int): Either<Failure, None> =
        sessionRepositoryRemote.addFreezeStreak().fold(
            { Either.Left(it) },
            { sessionRepositoryLocal.updateFreezeStreakNum(params) })
}
