/*
 * Updates a session's entry in a playlist in the local database: run gives the PlaylistSessionItem
 * to the repository's updateInPlaylist and returns None on success or its Failure.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.model.PlaylistSessionItem
import com.app.features.repository.SessionsRepository
import javax.inject.Inject

class UpdateSessionInPlaylistUseCase @Inject constructor(
    private val repository: SessionsRepository.Database
) : UseCase<None, PlaylistSessionItem>() {

    override suspend fun run(params: PlaylistSessionItem): Either<Failure, None> =
        repository.updateInPlaylist(params)
}
