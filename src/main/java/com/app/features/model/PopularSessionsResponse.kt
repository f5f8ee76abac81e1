/*
 * Wraps a session list that defaults to empty when no sessions are supplied.
 */
package com.app.features.model

data class PopularSessionsResponse(
    val sessions: List<SessionItemV2> = emptyList()
)
