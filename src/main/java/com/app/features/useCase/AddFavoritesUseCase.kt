/*
 * Sends the full favourites list to the server and mirrors a successful change locally. run builds
 * a comma-separated id string from the locally stored favourites plus the new session. That string
 * replaces the server's favourites playlist. Only on success is the item stored in the local
 * database, so the local list stays in step for the next update.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.platform.NetworkHandler
import com.app.features.model.FavoritesItem
import com.app.features.model.PlaylistWithSessionsBody
import com.app.features.model.ServerResponse
import com.app.features.repository.PlaylistRepository
import com.app.features.util.AppPreferences

import javax.inject.Inject

/**
 * this use case will be used to add session to the favourites playlist on server
 * */
class AddFavoritesUseCase @Inject constructor(
        private val playlistRepositoryLocal: PlaylistRepository.Database,
        private val playlistRepositoryRemote: PlaylistRepository.Network,
        private val networkHandler: NetworkHandler
) : UseCase<ServerResponse, FavoritesItem>() {
    override suspend fun run(params: FavoritesItem): Either<Failure, ServerResponse> {
        return if (networkHandler.isConnected()) {
            var ids = ""
            // With stored external ids 4 and 9 and session id 12, ids becomes "4,9,12". With no
            // stored favourites, it is just the session id.
            playlistRepositoryLocal.getFavorites().forEach { playlistEntityDto ->
                ids += "${playlistEntityDto.externalId},"
            }
            ids += params.session.id

            playlistRepositoryRemote.updateFavouritesPlayList(PlaylistWithSessionsBody(
                    email = AppPreferences.email.orEmpty(),
                    password = AppPreferences.pass.orEmpty(),
                    app_name = HarmonyApplication.appName,
                    sessions = ids)).also { result ->
                // the local list is what the next add or remove sends, so it follows the server
                result.fold({ }, { playlistRepositoryLocal.addFavorites(params.toFavoritesItemDTO()) })
            }

        } else {
            // When offline, neither repository is touched.
            Either.Left(Failure.NetworkConnection)
        }
    }
}
