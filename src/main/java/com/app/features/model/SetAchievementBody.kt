package com.app.features.model

import com.google.gson.annotations.SerializedName

/**
 * ignoreAchievements is 1 to stop achievement messages, 0 to show them.
 */
data class SetAchievementBody(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("ignore_achievements") val ignoreAchievements: Int
)
