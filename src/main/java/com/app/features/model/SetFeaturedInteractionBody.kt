/*
 * Gson request body pairing account credentials with a featured item id; interaction type defaults
 * to Interacted's value.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class SetFeaturedInteractionBody(
    @SerializedName("app_name") val appName: String,
    val email: String,
    val password: String,
    @SerializedName("featured_id") val featuredId: Int,
    @SerializedName("interaction_type") val interactionType: String = InteractionType.Interacted.value
)
