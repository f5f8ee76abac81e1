/*
 * Stores one ActivitySessionItem through SessionsRepository.Database.insertInActivity and returns
 * None on success or the repository's Failure unchanged.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.model.ActivitySessionItem
import com.app.features.repository.SessionsRepository
import javax.inject.Inject

class InsertSessionInActivityUseCase @Inject constructor(
    private val repository: SessionsRepository.Database
) : UseCase<None, ActivitySessionItem>() {

    override suspend fun run(params: ActivitySessionItem): Either<Failure, None> =
        repository.insertInActivity(params)
}
