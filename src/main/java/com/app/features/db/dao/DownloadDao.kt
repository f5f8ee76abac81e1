package com.app.features.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.app.features.model.DownloadedSessionItem
import com.app.features.model.SessionItem

@Dao
interface DownloadDao {
    /**
     * Emits again whenever downloads change, oldest download (lowest id) first.
     */
    @Query("SELECT * FROM DownloadedSessionItem ORDER BY id ASC")
    fun getDownloadList(): LiveData<List<DownloadedSessionItem>>

    /**
     * Saving the same session twice overwrites the earlier row by primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSessionToDownload(sessionItem: DownloadedSessionItem)

    @Delete
    fun removeSessionFromDownload(sessionItem: DownloadedSessionItem)

    // Deletes the downloaded rows whose stored session equals the given session.
    @Delete(entity = DownloadedSessionItem::class)
    fun removeSessionItemFromDownload(sessionItem: SessionItem)

    @Query("DELETE FROM DownloadedSessionItem")
    fun deleteAllSessions()
}
