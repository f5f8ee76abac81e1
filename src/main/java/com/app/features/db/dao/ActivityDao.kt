/*
 * Room DAO for the ActivitySessionItem table, with one observable read plus insert, delete and
 * clear-all writes.
 */
package com.app.features.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.app.features.model.ActivitySessionItem

@Dao
interface ActivityDao {
    /**
     * The LiveData emits again on every table change, oldest timePlayed first.
     */
    @Query("SELECT * FROM ActivitySessionItem ORDER BY timePlayed ASC")
    fun getActivityList(): LiveData<List<ActivitySessionItem>>

    /**
     * REPLACE overwrites an existing row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSessionToActivity(activitySessionItem: ActivitySessionItem)

    /**
     * Deletes the row that matches the item's primary key.
     */
    @Delete
    fun removeSessionFromActivity(activitySessionItem: ActivitySessionItem)

    @Query("DELETE FROM ActivitySessionItem")
    fun clearActivity()
}
