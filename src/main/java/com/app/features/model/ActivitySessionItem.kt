/*
 * Holds a played session with its play time, percent listened and sync state; a null audio file
 * name marks a streak save.
 */
package com.app.features.model

data class ActivitySessionItem(
    var sessionItem: SessionItem,
    var timePlayed: Long,
    var percentListened: Int? = null,
    var isSynced: Boolean = true
) {
    var id: Int = 0
    var isValidForAchievement: Boolean = false

    val isSaveStreak: Boolean
        get() = sessionItem.audioFileName == null
}
