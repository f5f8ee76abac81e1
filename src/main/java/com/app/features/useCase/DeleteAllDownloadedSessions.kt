/*
 * Removes the downloaded sessions from the local database by delegating to the repository, and
 * passes its Either result of Failure or None straight back to the caller.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.repository.SessionsRepository
import javax.inject.Inject

class DeleteAllDownloadedSessions @Inject constructor(
    private val sessionsRepository: SessionsRepository.Database
) : UseCase<None, None>() {

    override suspend fun run(params: None): Either<Failure, None> {
        return sessionsRepository.deleteAllDownloadedSessions()
    }

}
