/*
 * When a key is absent, Gson keeps the defaults: a null feeling and an empty suggestion list.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class FeelingResponse(
    @SerializedName("current_feeling") val currentFeeling: String? = null,
    @SerializedName("suggested_sessions") val suggestedSessions: List<SessionItemV2> = emptyList(),
)
