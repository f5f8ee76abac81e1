/*
 * Provides the session catalog and the user's local session data behind two pairs of interfaces
 * and implementations. NetworkDatabase reads categories with their sessions from SessionService
 * when a connection is available. It writes what it fetched to the local database and reads the
 * stored copy back when offline. Database passes each playlist, activity, download and nav drawer
 * request to a single DAO of the injected AppDatabase. Both implementations report results as
 * Either, with Left only ever produced by the network path.
 */
package com.app.features.repository

import android.content.Context
import androidx.lifecycle.LiveData
import com.app.R
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase.None
import com.app.core.platform.NetworkHandler
import com.app.features.db.AppDatabase
import com.app.features.model.ActivitySessionItem
import com.app.features.model.CategoryDbItem
import com.app.features.model.DownloadedSessionItem
import com.app.features.model.GetAllCategoriesAndSessions
import com.app.features.model.GetSessionsResponse
import com.app.features.model.NavDrawerCachedItem
import com.app.features.model.PlaylistItem
import com.app.features.model.PlaylistSessionItem
import com.app.features.model.PlaylistSessionItemList
import com.app.features.model.SessionItem
import com.app.features.service.network.SessionService
import com.app.features.service.network.util.Parser
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Serves only as a namespace that groups the session data sources; it declares no members of its
 * own.
 */
interface SessionsRepository {

    interface INetworkDatabase {
        fun getAllSessions(): Either<Failure, List<CategoryDbItem>>
    }

    /**
     * Takes the application context because it needs both a string resource and the database
     * instance, which is looked up through AppDatabase.getDatabase rather than injected.
     */
    class NetworkDatabase @Inject constructor(
        private @ApplicationContext val context: Context,
        private val networkHandler: NetworkHandler,
        private val sessionService: SessionService,
    ) : INetworkDatabase {
        /**
         * When connected it fetches, parses, fills in missing image URLs, stores each category and
         * its sessions, then returns the converted list; when offline it returns whatever
         * SessionDao currently holds.
         */
        override fun getAllSessions(): Either<Failure, List<CategoryDbItem>> {
            return if (networkHandler.isConnected()) {
                try {
                    // The request body carries the app_name_server string resource, and execute()
                    // runs the call synchronously, so this method blocks its caller until the
                    // response arrives or the call throws.
                    val response = sessionService.getAllCategoriesAndSessions(
                        GetAllCategoriesAndSessions(context.getString(R.string.app_name_server))
                    ).execute()

                    // A missing or unparseable body gives null here, which becomes an empty list,
                    // so the result is Right(emptyList()) and nothing is written to the database.
                    val sessionsResponse = Parser.getBodyDataFromResponse<GetSessionsResponse>(response)
                    val categories = sessionsResponse?.categories ?: emptyList()
                    // Categories without an image get an empty URL before being stored
                    val fixedCategories = categories.map {
                        // The category objects are changed in place, so fixedCategories holds the
                        // same instances that came from the response.
                        if (it.imageUrl == null) {
                            it.imageUrl = ""
                        }
                        it
                    }

                    // Cache the fetched categories and their sessions for offline use
                    for (category in fixedCategories) {
                        // Each category is stored before its sessions. If a write throws partway,
                        // the categories already written stay stored while the method returns
                        // Left.
                        AppDatabase.getDatabase(context).SessionDao().addCategoryToDB(category)
                        AppDatabase.getDatabase(context).SessionDao().addSessionsToDB(category.sessions)
                    }
                    // The returned items are built from the same instances that were just stored,
                    // so the caller sees exactly what was cached.
                    Either.Right(fixedCategories.map { CategoryDbItem.fromCategoryItem(it) })
                } catch (e: Exception) {
                    // Every exception is reported as NetworkConnection, including parse and
                    // database errors, so callers cannot tell these apart from a dropped
                    // connection.
                    Either.Left(Failure.NetworkConnection)
                }
            } else {
                // This offline branch never returns Left; with nothing cached, callers get
                // whatever SessionDao returns for an empty store.
                val categories = AppDatabase.getDatabase(context).SessionDao().getSessionListFromDB()
                Either.Right(categories)
            }
        }
    }

    /**
     * Covers the local playlist, activity, download and nav drawer data that exists only on the
     * device.
     */
    interface IDatabase {

        fun getPlaylists(): Either<Failure, List<PlaylistSessionItemList>>
        fun renamePlaylist(playlistItem: PlaylistItem): Either<Failure, None>
        fun deletePlaylist(playlistItem: PlaylistItem): Either<Failure, None>
        fun clearLocalActivity(): Either<Failure, None>
        fun deleteActivity(activitySessionItem: ActivitySessionItem): Either<Failure, None>


        fun createEmptyPlaylist(playlistItem: PlaylistItem): Either<Failure, None>
        fun insertInPlaylist(playlistSessionItem: PlaylistSessionItem): Either<Failure, None>
        fun deleteFromPlaylist(playlistSessionItem: PlaylistSessionItem): Either<Failure, None>
        fun updateInPlaylist(playlistSessionItem: PlaylistSessionItem): Either<Failure, None>
        fun getActivity(): Either<Failure, LiveData<List<ActivitySessionItem>>>
        fun insertInActivity(activitySessionItem: ActivitySessionItem): Either<Failure, None>
        fun getDownloads(): Either<Failure, LiveData<List<DownloadedSessionItem>>>
        fun insertSessionInDownloads(sessionItem: DownloadedSessionItem): Either<Failure, None>
        fun deleteAllDownloadedSessions(): Either<Failure, None>
        fun cacheNavDrawerItems(items: List<NavDrawerCachedItem>): Either<Failure, None>
        fun getCachedDrawerItems(): Either<Failure, List<NavDrawerCachedItem>>
        fun deleteSessionFromDownloads(sessionItem: DownloadedSessionItem): Either<Failure, None>
        fun deleteSessionItemFromDownloads(sessionItem: SessionItem): Either<Failure, None>
        fun getMaxId(): Either<Failure, LiveData<List<Int>>>
        fun getPlaylistSessionsById(id: Int): Either<Failure, LiveData<List<PlaylistSessionItem>>>
    }

    /**
     * Each method makes one DAO call and wraps the outcome in Right. Exceptions thrown by a DAO
     * are not caught here and reach the caller directly.
     */
    class Database @Inject constructor(
        private @ApplicationContext val context: Context,
        private val appDatabase: AppDatabase,
    ) : IDatabase {

        /**
         * Returns the list directly, unlike the activity and download queries further down, which
         * return LiveData.
         */
        override fun getPlaylists(): Either<Failure, List<PlaylistSessionItemList>> {
            val playlists = appDatabase.PlaylistDao().getPlaylists()
            return Either.Right(playlists)
        }

        /**
         * Whole playlist records go through PlaylistListDao, while the sessions inside a playlist
         * go through PlaylistDao.
         */
        override fun renamePlaylist(playlistItem: PlaylistItem): Either<Failure, None> {
            appDatabase.PlaylistListDao().renamePlaylist(playlistItem)
            return Either.Right(None())
        }

        override fun deletePlaylist(playlistItem: PlaylistItem): Either<Failure, None> {
            appDatabase.PlaylistListDao().deletePlaylist(playlistItem)
            return Either.Right(None())
        }

        override fun clearLocalActivity(): Either<Failure, None> {
            appDatabase.ActivityDao().clearActivity()
            return Either.Right(None())
        }

        override fun deleteActivity(activitySessionItem: ActivitySessionItem): Either<Failure, None> {
            appDatabase.ActivityDao().removeSessionFromActivity(activitySessionItem)
            return Either.Right(None())
        }

        override fun createEmptyPlaylist(playlistItem: PlaylistItem): Either<Failure, None> {
            appDatabase.PlaylistListDao().createEmptyPlaylist(playlistItem)
            return Either.Right(None())
        }

        override fun insertInPlaylist(playlistSessionItem: PlaylistSessionItem): Either<Failure, None> {
            appDatabase.PlaylistDao().addSessionToPlaylist(playlistSessionItem)
            return Either.Right(None())
        }

        override fun deleteFromPlaylist(playlistSessionItem: PlaylistSessionItem): Either<Failure, None> {
            appDatabase.PlaylistDao().removeSessionFromPlaylist(playlistSessionItem)
            return Either.Right(None())
        }

        override fun updateInPlaylist(playlistSessionItem: PlaylistSessionItem): Either<Failure, None> {
            appDatabase.PlaylistDao().updateSessionInPlaylist(playlistSessionItem)
            return Either.Right(None())
        }

        /**
         * The LiveData is returned as is, so observers keep getting later changes to the activity
         * table without calling this again.
         */
        override fun getActivity(): Either<Failure, LiveData<List<ActivitySessionItem>>> {
            return Either.Right(appDatabase.ActivityDao().getActivityList())
        }

        override fun insertInActivity(activitySessionItem: ActivitySessionItem): Either<Failure, None> {
            appDatabase.ActivityDao().addSessionToActivity(activitySessionItem)
            return Either.Right(None())
        }

        override fun getDownloads(): Either<Failure, LiveData<List<DownloadedSessionItem>>> {
            return Either.Right(appDatabase.DownloadDao().getDownloadList())
        }

        override fun insertSessionInDownloads(sessionItem: DownloadedSessionItem): Either<Failure, None> {
            appDatabase.DownloadDao().addSessionToDownload(sessionItem)
            return Either.Right(None())
        }

        override fun deleteAllDownloadedSessions(): Either<Failure, None> {
            appDatabase.DownloadDao().deleteAllSessions()
            return Either.Right(None())
        }

        /**
         * Clearing before adding makes this a full replacement of the cache. If the insert throws,
         * the cache is left empty.
         */
        override fun cacheNavDrawerItems(items: List<NavDrawerCachedItem>): Either<Failure, None> {
            appDatabase.SessionDao().clearNavDrawerCache()
            appDatabase.SessionDao().addCachedDrawerItems(items)
            return Either.Right(None())
        }

        override fun getCachedDrawerItems(): Either<Failure, List<NavDrawerCachedItem>> {
            val items = appDatabase.SessionDao().getCachedNavDrawerItems()
            return Either.Right(items)
        }

        override fun deleteSessionFromDownloads(sessionItem: DownloadedSessionItem): Either<Failure, None> {
            appDatabase.DownloadDao().removeSessionFromDownload(sessionItem)
            return Either.Right(None())
        }

        /**
         * Takes a plain SessionItem instead of a DownloadedSessionItem, letting callers remove a
         * download without holding the downloaded record.
         */
        override fun deleteSessionItemFromDownloads(sessionItem: SessionItem): Either<Failure, None> {
            appDatabase.DownloadDao().removeSessionItemFromDownload(sessionItem)
            return Either.Right(None())
        }

        /**
         * Hands back the PlaylistDao query unchanged, as LiveData of a list of Int.
         */
        override fun getMaxId(): Either<Failure, LiveData<List<Int>>> {
            return Either.Right(appDatabase.PlaylistDao().getMaxId())
        }

        override fun getPlaylistSessionsById(id: Int): Either<Failure, LiveData<List<PlaylistSessionItem>>> {
            return Either.Right(appDatabase.PlaylistDao().getPlaylistSessionsById(id))
        }
    }
}
