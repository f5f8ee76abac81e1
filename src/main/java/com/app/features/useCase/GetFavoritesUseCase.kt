/*
 * Loads the user's favorites as a single-emission flow, picking the source by connectivity, with
 * all work on the IO dispatcher. Offline, locally stored entries are converted and any that
 * convert to null are dropped. Online, the server list is fetched, written over the local store
 * and returned. A null reply or any other response code yields ServerError.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.platform.NetworkHandler
import com.app.features.model.FavoritesItem
import com.app.features.model.UserAndAppInfoBody
import com.app.features.repository.PlaylistRepository
import com.app.features.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetFavoritesUseCase @Inject constructor(
    private val playlistRepositoryLocal: PlaylistRepository.Database,
    private val playlistRepositoryRemote: PlaylistRepository.Network,
    private val networkHandler: NetworkHandler
) : UseCase<Flow<List<FavoritesItem>>, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, Flow<List<FavoritesItem>>> =
        withContext(Dispatchers.IO) {
            // The offline path never reports a failure, so an empty local store yields a flow of
            // an empty list.
            if (!networkHandler.isConnected()) return@withContext run {
                return@run Either.Right(flowOf(playlistRepositoryLocal.getFavorites().mapNotNull {
                    it.toFavoritesItem()
                }))
            }
            return@withContext run {
                // Missing email or password are sent as empty strings rather than aborting the
                // request.
                val response = playlistRepositoryRemote.getFavouritesPlayList(
                    UserAndAppInfoBody(
                        AppPreferences.email ?: "", AppPreferences.pass ?: "",
                        HarmonyApplication.appName
                    )
                )
                // Only response code 45 counts as success, and on any other result the local
                // favorites are left untouched.
                if (response != null && response.responseCode == 45) {
                    response
                        .toFavoritesItemList().let { playlist ->
                            playlistRepositoryLocal.clearFavorites()
                            playlist.forEach { playlistRepositoryLocal.addFavorites(it.toFavoritesItemDTO()) }
                            return@run Either.Right(flowOf(playlist))
                        }
                } else {
                    Either.Left(Failure.ServerError)
                }
            }
        }
}
