/*
 * Removes one session from the favorites by taking the local favorites, dropping that session, and
 * sending the remaining ids to the server. Only after the server accepts the list does it
 * overwrite the local favorites with it. With no connection it returns a network failure and
 * changes nothing.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.platform.NetworkHandler
import com.app.features.model.FavoritesItem
import com.app.features.model.PlaylistWithSessionsBody
import com.app.features.repository.PlaylistRepository
import com.app.features.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveFavoritesUseCase @Inject constructor(
    private val playlistRepositoryLocal: PlaylistRepository.Database,
    private val playlistRepositoryRemote: PlaylistRepository.Network,
    private val networkHandler: NetworkHandler
) : UseCase<UseCase.None, FavoritesItem>() {

    override suspend fun run(params: FavoritesItem) = withContext(Dispatchers.IO) {
        if (networkHandler.isConnected()) {
            val allData = playlistRepositoryLocal.getFavorites()
            // Keeps every favorite whose externalId differs from the session id, so any duplicates
            // of that id are dropped as well.
            val list = allData.filter { it.externalId != params.session.id }

            var ids = ""
            // Each id gets a trailing comma, so remaining ids 5 and 9 give "5,9,". An empty list
            // leaves "", which dropLast(1) keeps empty.
            list.forEach {
                ids += "${it.externalId},"
            }

            val playlistWithSessionsBody = PlaylistWithSessionsBody(
                email = AppPreferences.email ?: "",
                password = AppPreferences.pass ?: "",
                app_name = HarmonyApplication.appName,
                // drop the trailing comma
                sessions = ids.dropLast(1)
            )
            // The local store is cleared and refilled only in the success branch, so a server
            // failure leaves local favorites untouched and returns that failure.
            playlistRepositoryRemote.updateFavouritesPlayList(playlistWithSessionsBody).fold({ Either.Left(it) }, {
                playlistRepositoryLocal.clearFavorites()
                list.forEach { playlistRepositoryLocal.addFavorites(it) }
                Either.Right(None())
            })
        } else {
            Either.Left(Failure.NetworkConnection)
        }
    }
}
