package com.app.features.model

import com.google.gson.annotations.SerializedName

/**
 * Sent both to save a day streak by sharing and to ask for the book by e-mail.
 */
data class SaveDayStreakWithShareCallBody(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("app_name") val app: String,
    @SerializedName("sharing_type") val sharingType: String = ""
)
