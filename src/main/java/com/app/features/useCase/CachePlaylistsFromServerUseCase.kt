/*
 * Brings the locally stored playlists in line with the user's playlists on the server and reports
 * the outcome through a boolean flow. The server list is fetched first, then the local playlists
 * are read once and three passes run over them. The first pass creates server playlists that are
 * absent locally, renames those whose name changed, and adds their missing sessions. The second
 * removes sessions that are no longer on the server, and the third deletes local playlists that
 * are no longer on the server. Playlists are matched by the local item's externalId against the
 * server id.
 */
package com.app.features.useCase

import android.content.Context
import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.model.PlaylistItem
import com.app.features.model.PlaylistSessionItem
import com.app.features.model.UserAndAppInfoBody
import com.app.features.repository.PlaylistRepository
import com.app.features.repository.SessionsRepository
import com.app.features.util.AppPreferences
import com.app.features.util.SessionDataCache
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import javax.inject.Inject

class CachePlaylistsFromServerUseCase @Inject constructor(
    private val playlistRepository: PlaylistRepository.Network,
    private val sessionsRepositoryLocal: SessionsRepository.Database,
    @ApplicationContext val appContext: Context
) : UseCase<Flow<Boolean>, None>() {
    /**
     * Runs the whole sync before returning, so the flow it hands back already holds its final
     * value. That value is true after all three passes. It is false if the request failed, the
     * body was null or the local read failed, and in those cases nothing local is changed.
     */
    override suspend fun run(params: None): Either<Failure, Flow<Boolean>> {
        val flow = MutableStateFlow(false)

        // Null credentials in preferences are sent as empty strings rather than stopping the call.
        playlistRepository.getPlayList(
            UserAndAppInfoBody(
                AppPreferences.email ?: "",
                AppPreferences.pass ?: "",
                HarmonyApplication.appName
            )
        ).fold(
            {
                Either.Left(it)
            }) { playlistsDto ->
            if (playlistsDto != null) {
                // The local list is read once and reused by all three passes.
                sessionsRepositoryLocal.getPlaylists().fold(
                    { Either.Left(it) },
                    { playlists ->
                        val serverPlaylists = playlistsDto.playlists.map { it.toServerPlaylist() }
                        // Uses the local list read before this loop; a playlist created here is
                        // read back when its sessions are inserted.
                        serverPlaylists.forEach { playlist ->
                            playlists
                                .filter { it.playlistItem.externalId == playlist.id }.run {
                                    //insert missing playlists
                                    if (this.isEmpty()) {
                                        // No local playlist has this server id, so an empty one is
                                        // created; all of its sessions are added below, because
                                        // the lookup in the session filter finds no local
                                        // playlist.
                                        sessionsRepositoryLocal.createEmptyPlaylist(
                                            PlaylistItem(
                                                name = playlist.name,
                                                externalId = playlist.id
                                            )
                                        )
                                    }
                                    //rename
                                    else {
                                        val localPlaylist =
                                            playlists.find { it.playlistItem.externalId == playlist.id }
                                        // The name is set on the in-memory item before
                                        // renamePlaylist so the stored row gets the server's name;
                                        // equal names cause no write.
                                        if (localPlaylist != null && localPlaylist.playlistItem.name != playlist.name) {
                                            localPlaylist.playlistItem.name = playlist.name
                                            sessionsRepositoryLocal.renamePlaylist(localPlaylist.playlistItem)
                                        }
                                    }
                                }
                            //insert missing sessions inside playlist
                            playlist.sessions
                                .filter {
                                    // Keeps the server session ids that the local playlist lacks,
                                    // comparing them with each local session's id; with a local
                                    // playlist holding 4 and a server list of 4, 7, 9, only 7 and
                                    // 9 pass.
                                    playlists.find { it.playlistItem.externalId == playlist.id }?.sessionItems?.find { session ->
                                        session.sessionItem.id == it
                                    } == null
                                }.forEach { id ->
                                    //search local session by id
                                    SessionDataCache.sessions.find { it.id == id }
                                        ?.let { sessionItem ->
                                            //find playlist (one created above is read back from the database)
                                            (playlists.find { it.playlistItem.externalId == playlist.id }
                                                ?: sessionsRepositoryLocal.getPlaylists().fold({ null }, { all -> all.find { it.playlistItem.externalId == playlist.id } }))
                                                ?.let {
                                                    // The position is the session's place in the
                                                    // server's list. For example, if the server has
                                                    // a, b, c and a is local, b gets 1 and c gets 2.
                                                    // Sessions missing from SessionDataCache, and
                                                    // playlists without a local id, are skipped.
                                                    it.playlistItem.id?.let { pId ->
                                                        sessionsRepositoryLocal.insertInPlaylist(
                                                            PlaylistSessionItem(
                                                                sessionItem,
                                                                playlist.sessions.indexOf(id),
                                                                pId
                                                            )
                                                        )
                                                    }
                                                }
                                        }
                                }
                        }

                        // Second pass, only for local playlists still on the server: a session
                        // entry whose id is missing from the server list is removed, so local 1,
                        // 2, 3 against server 1, 3 loses 2.
                        playlists.forEach { localPlaylist ->
                            val serverPlaylist = serverPlaylists.find {
                                it.id == localPlaylist.playlistItem.externalId
                            }
                            serverPlaylist?.run {
                                //remove missing localsessions playlistitems
                                localPlaylist.sessionItems.filter { sessionItem ->
                                    !this.sessions.contains(sessionItem.sessionItem.id)
                                }.forEach {
                                    sessionsRepositoryLocal.deleteFromPlaylist(it)
                                }
                            }
                        }

                        //remove playlistItems
                        playlists.forEach { localPlaylist ->
                            //delete locally
                            if (playlistsDto.playlists.find { it.id == localPlaylist.playlistItem.externalId } == null) {
                                // Last pass: a local playlist whose externalId matches no server
                                // playlist is deleted; it runs after the session cleanup, over the
                                // same list read at the start.
                                sessionsRepositoryLocal.deletePlaylist(localPlaylist.playlistItem)
                            }

                        }
                        // Set only here, after every pass has run.
                        flow.value = true

                        return@fold Either.Right(None())
                    }
                )
            } else Either.Left(Failure.ServerError)
        }
        return Either.Right(flow)
    }
}
