/*
 * Renames a playlist on the server. When connected, it builds a body with the stored credentials,
 * the app name and the new name, and sends it with the playlist id, returning the repository's
 * result. Otherwise it returns a network failure.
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

class UpdatePlaylistNameUseCase @Inject constructor(
    private val playlistRepository: PlaylistRepository.Network,
    private val networkHandler: NetworkHandler
) : UseCase<ServerResponse, UpdatePlaylistNameUseCaseParams>() {

    override suspend fun run(params: UpdatePlaylistNameUseCaseParams) = withContext(Dispatchers.IO) {
        if (networkHandler.isConnected()) {
            playlistRepository.updatePlayListName(
                PlaylistBody(
                    email = AppPreferences.email ?: "",
                    password = AppPreferences.pass ?: "",
                    app_name = HarmonyApplication.appName,
                    name = params.name
                ), params.id
            )
        } else {
            Either.Left(Failure.NetworkConnection)
        }
    }

}
