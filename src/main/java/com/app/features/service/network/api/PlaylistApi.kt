/*
 * Declares the Retrofit calls for server playlists and favourites. Every call is a POST that
 * returns a Call<ServerResponse>, and the three {id} routes take the playlist's server id as a
 * separate path argument next to the body.
 */
package com.app.features.service.network.api

import com.app.features.model.PlaylistBody
import com.app.features.model.PlaylistWithSessionsBody
import com.app.features.model.ServerResponse
import com.app.features.model.UserAndAppInfoBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Playlists and the favourites list kept on the server. {id} is the playlist's server id (the
 * local PlaylistItem.externalId).
 */
interface PlaylistApi {
    companion object {
        private const val CREATE_PLAYLIST = "playlist/create"
        private const val GET_PLAYLISTS = "playlists"
        private const val UPDATE_PLAYLIST_NAME = "playlist/{id}/rename"
        private const val UPDATE_PLAYLIST_SESSIONS = "playlist/{id}/sessions"
        private const val DELETE_PLAYLIST = "playlist/{id}/delete"
        private const val GET_FAVOURITES = "favorites"
        private const val UPDATE_FAVOURITES = "favorites/update"
    }

    @POST(CREATE_PLAYLIST)
    fun createPlaylist(@Body playlistBody: PlaylistBody): Call<ServerResponse>

    /**
     * Fetching is also a POST, because the user and app info travel in the body rather than in the
     * query string.
     */
    @POST(GET_PLAYLISTS)
    fun getPlayList(@Body userAndAppInfoBody: UserAndAppInfoBody): Call<ServerResponse>

    @POST(UPDATE_PLAYLIST_NAME)
    fun updatePlayListName(@Body playlistBody: PlaylistBody, @Path("id") id: Int): Call<ServerResponse>

    @POST(UPDATE_PLAYLIST_SESSIONS)
    fun updatePlayListSessions(@Body playlistWithSessionsBody: PlaylistWithSessionsBody, @Path("id") id: Int): Call<ServerResponse>

    /**
     * Deleting also posts the user and app info; DeletePlaylistFromServer builds that body from
     * stored preferences.
     */
    @POST(DELETE_PLAYLIST)
    fun deletePlaylist(@Body userAndAppInfoBody: UserAndAppInfoBody, @Path("id") id: Int): Call<ServerResponse>

    @POST(GET_FAVOURITES)
    fun getFavouritesPlayList(@Body userAndAppInfoBody: UserAndAppInfoBody): Call<ServerResponse>

    @POST(UPDATE_FAVOURITES)
    fun updateFavouritesPlayList(@Body playlistWithSessionsBody: PlaylistWithSessionsBody): Call<ServerResponse>
}
