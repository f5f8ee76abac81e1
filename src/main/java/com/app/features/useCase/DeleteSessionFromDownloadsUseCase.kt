/*
 * Passes a DownloadedSessionItem to SessionsRepository.Database.deleteSessionFromDownloads and
 * answers None or a Failure; the repository decides what removing a download involves.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.model.DownloadedSessionItem
import com.app.features.repository.SessionsRepository
import javax.inject.Inject

class DeleteSessionFromDownloadsUseCase @Inject constructor(
    private val repository: SessionsRepository.Database
) : UseCase<None, DownloadedSessionItem>() {

    override suspend fun run(params: DownloadedSessionItem): Either<Failure, None> =
        repository.deleteSessionFromDownloads(params)
}
