/*
 * Server reply after a session is added: listen counts, day streak and freezes.
 */
package com.app.features.model

data class AddUserSessionResponse(
    val listenedCount: Int,
    val dayStreak: Int,
    val freezeIncreased: Boolean,
    val freezeNum: Int,
    val freezeNumUsed: Int
)
