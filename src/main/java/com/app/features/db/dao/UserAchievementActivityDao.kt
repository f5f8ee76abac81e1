/*
 * Keeps the user's achievement counters in UserAchievementActivity and changes them with
 * single-column UPDATEs on id 1. Reads take the lowest-id row, as a LiveData for observers or as a
 * plain Int for the add helpers.
 */
package com.app.features.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.app.features.model.UserAchievementActivity

/**
 * The table keeps one row, id 1; every update targets it.
 */
@Dao
interface UserAchievementActivityDao {
    /**
     * REPLACE lets a row with an existing id be written over the stored one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addUserAchievementActivity(userAchievementActivity: UserAchievementActivity)

    @Delete
    fun removeUserAchievementActivity(userAchievementActivity: UserAchievementActivity)

    @Query("UPDATE UserAchievementActivity SET sessions = :sessionsNumber WHERE id = 1 ")
    fun updateSessions(sessionsNumber: Int)

    @Query("UPDATE UserAchievementActivity SET dayStreak = :dayStreak WHERE id = 1 ")
    fun updateDayStreak(dayStreak: Int)

    @Query("UPDATE UserAchievementActivity SET seconds = :seconds WHERE id = 1 ")
    fun updateSeconds(seconds: Int)

    @Query("UPDATE UserAchievementActivity SET numStreakFreeze = :freezeStreakNum WHERE id = 1")
    fun updateFreezeStreakNum(freezeStreakNum: Int)

    /**
     * Emits null while the table is empty.
     */
    @Query("SELECT * FROM UserAchievementActivity ORDER BY id ASC LIMIT 1")
    fun getUserAchievementActivity(): LiveData<UserAchievementActivity?>

    @Query("SELECT sessions FROM UserAchievementActivity ORDER BY id ASC LIMIT 1")
    fun getSessions(): Int

    @Query("SELECT seconds FROM UserAchievementActivity ORDER BY id ASC LIMIT 1")
    fun getSeconds(): Int

    /**
     * Adds to the stored count, e.g. a session listened while offline.
     */
    fun addSession(session: Int) {
        // Reads and then writes, as two statements: with 4 stored, addSession(1) stores 5.
        updateSessions(getSessions() + session)
    }

    fun addSeconds(seconds: Int) {
        // Same read-then-write pattern: with 300 stored, addSeconds(60) stores 360.
        updateSeconds(getSeconds() + seconds)
    }
}
