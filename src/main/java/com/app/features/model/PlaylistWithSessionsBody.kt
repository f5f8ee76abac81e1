/*
 * Carries an email, password, app name, sessions string and an Int flag defaulting to 1.
 */
package com.app.features.model

data class PlaylistWithSessionsBody(
        val email  : String,
        val password: String,
        val app_name : String,
        val sessions: String,
        val isNewSessionId: Int = 1
)
