/*
 * Declares Room access to playlists and the sessions filed under them: blocking calls that read
 * playlists or insert, delete and update PlaylistSessionItem rows, and two LiveData queries that
 * Room reruns when their table changes.
 */
package com.app.features.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.app.features.model.PlaylistSessionItem
import com.app.features.model.PlaylistSessionItemList

@Dao
interface PlaylistDao {
    /**
     * Each playlist with its sessions (PlaylistSessionItem.playlistId = PlaylistItem.id).
     */
    @Transaction
    @Query("SELECT * FROM PlaylistItem")
    fun getPlaylists(): List<PlaylistSessionItemList>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSessionToPlaylist(playlistSessionItem: PlaylistSessionItem)

    @Delete
    fun removeSessionFromPlaylist(playlistSessionItem: PlaylistSessionItem)

    @Update
    fun updateSessionInPlaylist(playlistSessionItem: PlaylistSessionItem)

    /**
     * Emits a one-element list: [7] when playlists have ids 3 and 7, and [null] when there are
     * none.
     */
    @Query("SELECT MAX(id) FROM PlaylistItem")
    fun getMaxId(): LiveData<List<Int>>

    @Query("SELECT * FROM PlaylistSessionItem WHERE playlistId = :id")
    fun getPlaylistSessionsById(id: Int): LiveData<List<PlaylistSessionItem>>
}
