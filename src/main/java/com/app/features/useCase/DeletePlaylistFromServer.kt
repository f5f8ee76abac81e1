/*
 * Deletes a playlist on the server when a connection is present. The request body is built from
 * the stored credentials and the app name, and the Int param is sent as the playlist's path id.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.platform.NetworkHandler
import com.app.features.model.ServerResponse
import com.app.features.model.UserAndAppInfoBody
import com.app.features.repository.PlaylistRepository
import com.app.features.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the playlist with the given server id (PlaylistItem.externalId) on the server.
 */
class DeletePlaylistFromServer @Inject constructor(
    private val playlistRepository: PlaylistRepository.Network,
    private val networkHandler: NetworkHandler
) : UseCase<ServerResponse, Int>() {

    /**
     * Runs on the IO dispatcher, so the connectivity check and the repository call stay off the
     * caller's thread.
     */
    override suspend fun run(params: Int) = withContext(Dispatchers.IO) {
        if (networkHandler.isConnected()) {
            // A stored e-mail or password that is null is sent as an empty string, and the request
            // is still made.
            playlistRepository.deletePlaylist(
                UserAndAppInfoBody(
                    AppPreferences.email ?: "",
                    AppPreferences.pass ?: "",
                    HarmonyApplication.appName
                ), params
            )
        } else {
            // When offline, no request is made and the caller gets Failure.NetworkConnection.
            Either.Left(Failure.NetworkConnection)
        }
    }
}
