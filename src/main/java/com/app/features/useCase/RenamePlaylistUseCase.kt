/*
 * Renames a playlist in the local database: run hands the PlaylistItem unchanged to the
 * repository's renamePlaylist and returns its Either, None on success or the Failure it gives.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.model.PlaylistItem
import com.app.features.repository.SessionsRepository
import javax.inject.Inject

class RenamePlaylistUseCase @Inject constructor(
    private val repository: SessionsRepository.Database
) : UseCase<None, PlaylistItem>() {

    override suspend fun run(params: PlaylistItem): Either<Failure, None> =
        repository.renamePlaylist(params)
}
