package com.app.features.model

import com.google.gson.annotations.SerializedName

/**
 * An empty token clears the one the server holds for the user.
 */
data class FcmTokenBody(
    @SerializedName("email") val email: String,
    @SerializedName("password") val pass: String,
    @SerializedName("app_name") val appName: String,
    @SerializedName("token") val token: String
)
