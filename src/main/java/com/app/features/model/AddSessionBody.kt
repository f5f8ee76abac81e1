/*
 * Carries credentials, date and progress for adding a session; check_freeze and isNewSessionId
 * default to 1, and time_zone defaults to TimeZoneUtil's current string.
 */
package com.app.features.model

import com.app.features.util.TimeZoneUtil

data class AddSessionBody(
    val email: String,
    val password: String,
    val app_name: String,
    val date: String,
    val check_freeze: Int = 1,
    var time_zone: String = TimeZoneUtil.getTimeZoneString(),
    val isNewSessionId: Int = 1,
    val progress: Int
)
