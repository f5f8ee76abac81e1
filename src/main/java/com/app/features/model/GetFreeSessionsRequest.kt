/*
 * Request body with just the app name under the "app_name" key.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class GetFreeSessionsRequest(
    @SerializedName("app_name") val appName: String,
)
