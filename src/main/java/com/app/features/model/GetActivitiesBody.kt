/*
 * Request body for one page of activity, carrying credentials; return_saved is sent as 1 unless
 * the caller overrides it.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class GetActivitiesBody(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("app_name") val appName: String,
    @SerializedName("page") val page: Int,
    @SerializedName("return_saved") val returnSaved: Int = 1,
)
