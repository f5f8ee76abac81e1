/*
 * Credentials that deleteUserProfile sends to remove the user's account.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class DeleteBody(
    @SerializedName("email") val email: String,
    @SerializedName("password") val pass: String
)
