/*
 * Stores a sessions count locally: run passes the Int straight to the database repository's
 * updateSessions and returns None or the Failure it gives.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.repository.SessionRepository
import javax.inject.Inject

class UpdateUserAchievementSessionsUseCase @Inject constructor(
    private val repository: SessionRepository.Database
) : UseCase<None, Int>() {

    override suspend fun run(params: Int): Either<Failure, None> =
        repository.updateSessions(params)
}
