package com.app.features.model

/**
 * The server's total of listened seconds for the user.
 */
data class AddUserSecondsListenResponse(
    val totalSecondsListened: Int
)
