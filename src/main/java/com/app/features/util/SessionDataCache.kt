package com.app.features.util

import com.app.features.model.SessionItem

/**
 * The session catalogue of the last load, kept in memory for lookups by id.
 */
object SessionDataCache {
    val sessions = mutableListOf<SessionItem>()
}
