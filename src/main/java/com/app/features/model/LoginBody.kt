/*
 * Credentials and app name for the login, register, profile and password-reset calls. The two
 * freeze fields are sent as 0 unless set.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class LoginBody(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("app_name") val app: String,
    @SerializedName("check_freeze") val checkFreeze: Int = 0,
    @SerializedName("add_to_freeze_num") val addToFreezeNum: Int = 0
)
