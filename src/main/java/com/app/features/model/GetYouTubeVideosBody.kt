/*
 * Carries the app name, which Gson writes under the JSON key app_name.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class GetYouTubeVideosBody(
        @SerializedName(value="app_name")
        val appName : String
)
