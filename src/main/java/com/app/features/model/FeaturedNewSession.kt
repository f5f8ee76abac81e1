/*
 * Describes a featured or new entry that Gson parses from JSON by its SerializedName keys.
 * featuredId, validUntil and description are required, while the session fields default to null.
 * type defaults to FeaturedNewType.Featured's value.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

/**
 * description has no SerializedName, so Gson matches it to the JSON key description by its field
 * name.
 */
data class FeaturedNewSession(
    @SerializedName("featured_id")
    val featuredId: Int,
    @SerializedName("valid_until")
    val validUntil: String,
    val description: String,

    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("category_id")
    val categoryId: Int? = null,
    @SerializedName("audio_url")
    val audioFileUrl: String? = null,
    @SerializedName("name")
    val audioFileName: String? = null,
    @SerializedName("image_url")
    val sessionImageUrl: String? = null,
    @SerializedName("is_free")
    val free: Boolean? = null,
    @SerializedName("duration")
    val duration: Float? = null,
    @SerializedName("session_info")
    val sessionInfo: String? = null,
    @SerializedName("type")
    val type: String = FeaturedNewType.Featured.value
)
