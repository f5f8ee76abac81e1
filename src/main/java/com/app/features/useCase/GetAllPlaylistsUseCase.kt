/*
 * Loads playlists from SessionsRepository.Database.getPlaylists as a plain List rather than
 * LiveData, so the caller gets a single result to read once, or a Failure.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.model.PlaylistSessionItemList
import com.app.features.repository.SessionsRepository
import javax.inject.Inject

class GetAllPlaylistsUseCase @Inject constructor(
    private val repository: SessionsRepository.Database
) : UseCase<List<PlaylistSessionItemList>, None>() {

    override suspend fun run(params: None): Either<Failure, List<PlaylistSessionItemList>> =
        repository.getPlaylists()
}
