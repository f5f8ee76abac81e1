/*
 * Request body carrying app name, email and password, each required and non-null.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class GetFeelingBody(
    @SerializedName("app_name") val appName: String,
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
)
