/*
 * Replaces a playlist's sessions on the server. When connected, it turns the given items into an
 * id string, wraps it with the stored credentials and app name, and sends it keyed by the
 * playlist's externalId, returning the repository's result. Without a connection it returns a
 * network failure.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.platform.NetworkHandler
import com.app.features.model.PlaylistSessionItemList
import com.app.features.model.PlaylistWithSessionsBody
import com.app.features.model.ServerResponse
import com.app.features.repository.PlaylistRepository
import com.app.features.util.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdatePlaylistSessionsToServerUseCase @Inject constructor(
    private val playlistRepository: PlaylistRepository.Network,
    private val networkHandler: NetworkHandler
) : UseCase<ServerResponse, PlaylistSessionItemList>() {

    override suspend fun run(params: PlaylistSessionItemList) = withContext(Dispatchers.IO) {
        // The connection check comes before any body is built, so an offline call returns at once
        // without calling the repository.
        if (networkHandler.isConnected()) {
            playlistRepository.updatePlayListSessions(
            PlaylistWithSessionsBody(
                email = AppPreferences.email ?: "",
                password = AppPreferences.pass ?: "",
                app_name = HarmonyApplication.appName,
                sessions = params.toExternalIdString()
            ), params.playlistItem.externalId)
        } else {
            Either.Left(Failure.NetworkConnection)
        }
    }
}
