/*
 * Sends playlists and favourites to the server and reads them back through PlaylistService, and
 * keeps a local favourites table in the Room database. Each Network method runs its Retrofit call
 * synchronously and passes the response to Parser. Favourites are read differently: the result is
 * a nullable FavoritesResponse, not an Either. Database only forwards to FavoritesDao, so the rows
 * in the table are whatever callers insert and clear.
 */
package com.app.features.repository

import android.content.Context
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.platform.NetworkHandler
import com.app.features.db.AppDatabase
import com.app.features.model.FavoritesItemDTO
import com.app.features.model.FavoritesResponse
import com.app.features.model.PlaylistBody
import com.app.features.model.PlaylistWithSessionsBody
import com.app.features.model.PlaylistsDto
import com.app.features.model.ServerResponse
import com.app.features.model.UserAndAppInfoBody
import com.app.features.service.network.PlaylistService
import com.app.features.service.network.util.Parser
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Playlists and favourites: the server copy (Network) and the local favourites table (Database).
 */
interface PlaylistRepository {

    /**
     * Offline, no request is made and the result is NetworkConnection; a thrown exception becomes
     * ServerError.
     */
    class Network @Inject constructor(
        private val networkHandler: NetworkHandler,
        private val playlistService: PlaylistService,
        @ApplicationContext private val context: Context,
        private val appDatabase: AppDatabase
    ) {
        /**
         * Creates the playlist on the server. Only the generic ServerResponse is returned.
         */
        fun createPlaylist(playlistBody: PlaylistBody): Either<Failure, ServerResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(playlistService.createPlaylist(playlistBody).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * The Right value is typed as nullable, so callers must handle a null PlaylistsDto as well
         * as a Left. Each PlaylistDto is then converted with toServerPlaylist.
         */
        fun getPlayList(userAndAppInfoBody: UserAndAppInfoBody): Either<Failure, PlaylistsDto?> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseResponse<PlaylistsDto>(playlistService.getPlayList(userAndAppInfoBody).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * Null when offline, on a failed request or on a reply that does not parse.
         */
        fun getFavouritesPlayList(userAndAppInfoBody: UserAndAppInfoBody): FavoritesResponse? {
            // Every failure here becomes null, so a caller cannot tell being offline apart from a
            // server or parse error.
            if (!networkHandler.isConnected()) return null
            return try {
                // fold turns a Left into null and passes a Right's FavoritesResponse through.
                Parser.parseResponse<FavoritesResponse>(playlistService.getFavouritesPlayList(userAndAppInfoBody).execute())
                    .fold({ null }, { it })
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Sends the favourites list with its sessions to the server.
         */
        fun updateFavouritesPlayList(playlistWithSessionsBody: PlaylistWithSessionsBody): Either<Failure, ServerResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(playlistService.updateFavouritesPlayList(playlistWithSessionsBody).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * The id is passed as its own argument, separate from the body.
         */
        fun updatePlayListName(playlistBody: PlaylistBody, id: Int): Either<Failure, ServerResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(playlistService.updatePlayListName(playlistBody, id).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * externalId names the server's playlist, as PlaylistItem describes, not the local Room
         * row id.
         */
        fun updatePlayListSessions(playlistWithSessionsBody: PlaylistWithSessionsBody, externalId: Int): Either<Failure, ServerResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(playlistService.updatePlayListSessions(playlistWithSessionsBody, externalId).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * Deletes only the server's copy; the local PlaylistItem row is left as it is.
         */
        fun deletePlaylist(userAndAppInfoBody: UserAndAppInfoBody, externalId: Int): Either<Failure, ServerResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(playlistService.deletePlaylist(userAndAppInfoBody, externalId).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }
    }

    /**
     * The local favourites table. Calls run synchronously on the calling thread.
     */
    class Database @Inject constructor(
        @ApplicationContext private val context: Context,
        private val appDatabase: AppDatabase
    ) {
        /**
         * Returns the stored rows as DTOs. Callers match them back to sessions by externalId.
         */
        fun getFavorites(): List<FavoritesItemDTO> = appDatabase.FavoritesDao().getFavorites()

        /**
         * Deletes every favourites row. Together with addFavorites, this lets the table be
         * refilled from a new list.
         */
        fun clearFavorites() = appDatabase.FavoritesDao().clearFavorites()

        /**
         * Inserts one row. What happens on a duplicate is set by the conflict rule of
         * FavoritesDao.
         */
        fun addFavorites(favoritesItemDTO: FavoritesItemDTO) = appDatabase.FavoritesDao().insertFavorites(favoritesItemDTO)
    }
}
