/*
 * Given a playlist id, returns SessionsRepository.Database's LiveData list of PlaylistSessionItem
 * for it; the repository decides which id column the Int matches.
 */
package com.app.features.useCase

import androidx.lifecycle.LiveData
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.PlaylistSessionItem
import com.app.features.repository.SessionsRepository
import javax.inject.Inject

class GetPlaylistSessionsByIdUseCase @Inject constructor(
    private val repository: SessionsRepository.Database
) : UseCase<LiveData<List<PlaylistSessionItem>>, Int>() {

    override suspend fun run(params: Int): Either<Failure, LiveData<List<PlaylistSessionItem>>> =
        repository.getPlaylistSessionsById(params)
}
