/*
 * Holds the fields of a playlist request, and Gson writes ignoreName under the key ignore_name.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

/**
 * sessions defaults to empty, ignoreName to the string "false", and isNewSessionId to 1.
 */
data class PlaylistBody (val email: String, val password: String, val app_name : String, val name : String,
                         val sessions: String = "", @SerializedName(value="ignore_name") val ignoreName: String = "false",
                         val isNewSessionId : Int = 1
)
