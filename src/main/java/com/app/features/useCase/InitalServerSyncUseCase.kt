package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.repository.PlaylistRepository
import com.app.features.repository.SessionsRepository
import com.app.features.util.AppPreferences
import javax.inject.Inject

/**
 * Sends the signed-in user's local-only playlists to the server (PlaylistSyncAction). Signed out,
 * nothing is sent.
 */
class InitalServerSyncUseCase @Inject constructor(
    private val sessionsRepository: SessionsRepository.IDatabase,
    val playlistRepository: PlaylistRepository.Network,
    private val playlistRepositoryLocal: PlaylistRepository.Database
) : UseCase<Unit, Unit>() {

    override suspend fun run(params: Unit): Either<Failure, Unit> {
        if (!AppPreferences.isUserLogged) return Either.Right(Unit)
        return sessionsRepository.getPlaylists().fold(
            { Either.Left(it) },
            {
                // a playlist with a server id is there already; sending it again would copy it
                PlaylistSyncAction(this).invoke(it.filter { p -> p.playlistItem.externalId == 0 })
                Either.Right(Unit)
            })
    }
}
