/*
 * Gson sends this as the JSON keys email, password, app_name and seconds, with pass under
 * password.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class AddSecondsBody(
    @SerializedName("email") val email: String,
    @SerializedName("password") val pass: String,
    @SerializedName("app_name") val appName: String,
    @SerializedName("seconds") val seconds: Int
)
