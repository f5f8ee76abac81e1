/*
 * Holds the featured session list and turns each entry into a SessionItem so it can be shown like
 * other sessions.
 */
package com.app.features.model

data class FeaturedNewSessionsResponse(
    val featured: List<FeaturedNewSession>,
)

/**
 * Copies the fields one to one, so nothing is derived or defaulted here.
 */
fun FeaturedNewSession.toSessionItem(): SessionItem {
    return SessionItem(
        id = id,
        audioFileName = audioFileName,
        audioFileUrl = audioFileUrl,
        sessionImageUrl = sessionImageUrl,
        free = free,
        duration = duration,
        sessionInfo = sessionInfo
    )
}
