package com.app.features.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Update
import com.app.features.model.PlaylistItem

/**
 * The playlists themselves, without their sessions.
 */
@Dao
interface PlaylistLiteDao {
    @Update
    fun renamePlaylist(playlistItem: PlaylistItem)

    @Delete
    fun deletePlaylist(playlistItem: PlaylistItem)

    /**
     * id 0 lets SQLite assign the playlist's id.
     */
    @Insert
    fun createEmptyPlaylist(playlistItem: PlaylistItem)
}
