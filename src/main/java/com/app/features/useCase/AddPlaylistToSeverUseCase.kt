/*
 * Creates a new named playlist on the server under the stored account credentials. It returns the
 * server's response, or a network-connection failure when offline.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.platform.NetworkHandler
import com.app.features.model.PlaylistBody
import com.app.features.model.ServerResponse
import com.app.features.repository.PlaylistRepository
import com.app.features.util.AppPreferences

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * this use case will be used to add playlist to server to create new playlist
 * */
class AddPlaylistToSeverUseCase @Inject constructor(
        private val playlistRepository: PlaylistRepository.Network,
        private val netowrkHandler: NetworkHandler
) : UseCase<ServerResponse, String>() {
    /**
     * The connectivity check and the request both run on the IO dispatcher rather than on the
     * caller's dispatcher.
     */
    override suspend fun run(params: String): Either<Failure, ServerResponse> = withContext(Dispatchers.IO) {
        return@withContext if (netowrkHandler.isConnected()) {
            // params becomes the playlist name as-is; an empty string is sent unchanged.
            playlistRepository.createPlaylist(PlaylistBody(
                    email = AppPreferences.email.orEmpty(),
                    password = AppPreferences.pass.orEmpty(),
                    app_name = HarmonyApplication.appName,
                    name = params))
        } else {
            Either.Left(Failure.NetworkConnection)
        }

    }
}
