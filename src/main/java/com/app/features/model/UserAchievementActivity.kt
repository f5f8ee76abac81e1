package com.app.features.model

import androidx.room.PrimaryKey

/**
 * The user's totals. Only one row is kept: id is 1, the row every DAO update targets.
 */
data class UserAchievementActivity(
    val sessions: Int,
    val dayStreak: Int,
    val seconds: Int,
    val numStreakFreeze: Int?
) {
    @PrimaryKey
    var id: Int = 1
}
