/*
 * Carries the app name plus an optional email; unlike GetFeelingBody, email may be null.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class GetFeaturedNewSessionsBody(
    @SerializedName("app_name") val appName: String,
    @SerializedName("email") val email: String?,
)
