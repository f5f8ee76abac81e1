/*
 * Request body for popular categories; the time frame defaults to the string value of
 * TimeFrameType.AllTime when not given.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class GetPopularSessionsCategoriesBody(
    @SerializedName("app_name") val appName: String,
    @SerializedName("time_frame_type") val timeFrameType: String = TimeFrameType.AllTime.value,
)
