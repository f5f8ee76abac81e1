/*
 * Uploads local playlists as a function object. Each playlist's session ids are joined into one
 * comma-separated string, then sent to create the playlist remotely together with the stored
 * credentials and app name.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.features.model.PlaylistBody
import com.app.features.model.PlaylistSessionItemList
import com.app.features.util.AppPreferences

internal class PlaylistSyncAction(private val useCase: InitalServerSyncUseCase) :
    (List<PlaylistSessionItemList>) -> Unit {

    override fun invoke(data: List<PlaylistSessionItemList>) =
        data.forEach {
            var sessionIds = ""
            it.sessionItems.forEach {
                sessionIds += ",${it.sessionItem.id}"
            }

            // Every id was added with a leading comma, so ids 3 and 7 build ",3,7" and become
            // "3,7". A playlist with no sessions sends "".
            sessionIds = sessionIds.removePrefix(",")

            useCase.playlistRepository.createPlaylist(
                PlaylistBody(
                    AppPreferences.email ?: "",
                    AppPreferences.pass ?: "",
                    HarmonyApplication.appName,
                    it.playlistItem.name,
                    sessionIds,
                    "true",
                    if (!AppPreferences.favoritesUpdateDone) 1 else 0
                )
            ).fold({ }, { })
        }
}
