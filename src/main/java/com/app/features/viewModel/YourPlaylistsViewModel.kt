package com.app.features.viewModel

import androidx.lifecycle.MutableLiveData
import com.app.core.interactor.UseCase
import com.app.core.platform.BaseViewModel
import com.app.core.platform.NetworkHandler
import com.app.features.model.PlaylistItem
import com.app.features.model.PlaylistSessionItem
import com.app.features.model.PlaylistSessionItemList
import com.app.features.useCase.AddPlaylistToSeverUseCase
import com.app.features.useCase.CachePlaylistsFromServerUseCase
import com.app.features.useCase.CreateEmptyPlaylistUseCase
import com.app.features.useCase.DeletePlaylistUseCase
import com.app.features.useCase.DeleteSessionFromPlaylistUseCase
import com.app.features.useCase.GetAllPlaylistsUseCase
import com.app.features.useCase.InsertSessionInPlaylistUseCase
import com.app.features.useCase.UpdatePlaylistSessionsToServerUseCase
import com.app.features.util.AppPreferences
import javax.inject.Inject

class YourPlaylistsViewModel @Inject constructor(
    private val getAllPlaylistsUseCase: GetAllPlaylistsUseCase,
    private val createEmptyPlaylistUseCase: CreateEmptyPlaylistUseCase,
    private val insertSessionInPlaylistUseCase: InsertSessionInPlaylistUseCase,
    private val deleteSessionFromPlaylistUseCase: DeleteSessionFromPlaylistUseCase,
    private val deletePlaylistUseCase: DeletePlaylistUseCase,
    private val cachePlaylistsFromServerUseCase: CachePlaylistsFromServerUseCase,
    private val networkHandler: NetworkHandler,
    private val addPlaylistToSeverUseCase: AddPlaylistToSeverUseCase,
    private val updatePlaylistSessionsToServerUseCase: UpdatePlaylistSessionsToServerUseCase
) : BaseViewModel() {

    /**
     * The stored playlists with their sessions; replaced on every getPlaylists.
     */
    val _playlists = MutableLiveData<List<PlaylistSessionItemList>>()

    init {
        syncPlaylists()
    }

    fun getPlaylists() {
        getAllPlaylistsUseCase(UseCase.None()) {
            it.fold(::handleFailure) { playlists -> _playlists.value = playlists }
        }
    }

    /**
     * A logged-in user's playlist is created on the server and then copied in with its server id;
     * otherwise it is stored locally only, and the initial sync uploads it later.
     */
    fun addEmptyPlaylist(name: String) {
        if (canSync()) {
            addPlaylistToSeverUseCase(name) {
                it.fold(::handleFailure) { syncPlaylists() }
            }
        } else {
            createEmptyPlaylistUseCase(PlaylistItem(name = name, externalId = 0)) {
                it.fold(::handleFailure) { getPlaylists() }
            }
        }
    }

    fun addToPlaylist(item: PlaylistSessionItem, externalId: Int) {
        insertSessionInPlaylistUseCase(item) {
            it.fold(::handleFailure) { getPlaylistsAndUpload(item.playlistId) }
        }
    }

    fun removeFromPlaylist(item: PlaylistSessionItem) {
        deleteSessionFromPlaylistUseCase(item) {
            it.fold(::handleFailure) { getPlaylistsAndUpload(item.playlistId) }
        }
    }

    /**
     * Reloads the stored playlists after a change and sends the changed one's sessions, as stored
     * now (another screen may have changed it since the last load), to the server.
     */
    private fun getPlaylistsAndUpload(playlistId: Int) {
        getAllPlaylistsUseCase(UseCase.None()) {
            it.fold(::handleFailure) { playlists ->
                _playlists.value = playlists
                val playlist = playlists.find { list -> list.playlistItem.id == playlistId }
                if (playlist != null && playlist.playlistItem.externalId != 0 && canSync()) {
                    updatePlaylistSessionsToServerUseCase(playlist)
                }
            }
        }
    }

    /**
     * Brings the server's playlists into the database when possible, then loads them.
     */
    private fun syncPlaylists() {
        if (canSync()) {
            cachePlaylistsFromServerUseCase(UseCase.None()) { getPlaylists() }
        } else {
            getPlaylists()
        }
    }

    private fun canSync() = AppPreferences.isUserLogged && networkHandler.isConnected()
}
