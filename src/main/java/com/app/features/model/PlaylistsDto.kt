package com.app.features.model

/**
 * The user's playlists as the server sends them.
 */
data class PlaylistsDto(
    val playlists: List<PlaylistDto>
)

/**
 * sessions holds the session ids comma-separated, as they are sent ("3,7").
 */
data class PlaylistDto(
    val id: Int,
    val name: String,
    val sessions: String
) {
    /**
     * Pieces that are not numbers (an empty string) are dropped.
     */
    fun toServerPlaylist(): ServerPlaylist =
        ServerPlaylist(id, name, sessions.split(",").mapNotNull { it.trim().toIntOrNull() })
}

data class ServerPlaylist(
    val id: Int,
    val name: String,
    val sessions: List<Int>
)
