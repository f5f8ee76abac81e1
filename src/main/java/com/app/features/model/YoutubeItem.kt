/*
 * Gson maps the JSON keys id, name, order_number and video_url onto these nullable fields, which
 * default to null.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class YoutubeItem(

    @SerializedName("id")
    var videoId: Int?=null,

    @SerializedName("name")
    var videoName: String? =null,

    @SerializedName("order_number")
    var videoOrder: Int? = null,

    @SerializedName("video_url")
    var videoUrl: String? = null,

)
