/*
 * Works like DeleteSessionFromDownloadsUseCase but takes a SessionItem and calls
 * deleteSessionItemFromDownloads on SessionsRepository.Database, returning None or a Failure.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.model.SessionItem
import com.app.features.repository.SessionsRepository
import javax.inject.Inject

class DeleteSessionItemFromDownloadsUseCase @Inject constructor(
    private val repository: SessionsRepository.Database
) : UseCase<None, SessionItem>() {

    override suspend fun run(params: SessionItem): Either<Failure, None> =
        repository.deleteSessionItemFromDownloads(params)
}
