/*
 * Gson request body carrying account credentials and an optional feeling tag, null unless given.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class SetFeelingBody(
    @SerializedName("app_name") val appName: String,
    val email: String,
    val password: String,
    @SerializedName("feeling_tag") val feelingTag: String? = null
)
