package com.app.features.model

/**
 * The user's profile with streak and freeze state, and the catalogue of achievements. The property
 * names are the server's keys, camelCase and snake_case as it sends them.
 */
data class GetUserProfileResponse(
    val user: User?,
    val canAddFreeze: Boolean,
    val lastListenedDate: String?,
    val freezeNumUsed: Int,
    val dayStreakCanBeSavedWithShare: Boolean,
    val freezeIncreased: Boolean,
    val freezeNum: Int,
    val all_achievement_types: List<AchievementType>?,
    val all_achievements: List<Achievement>?
) {
    data class User(
        val id: Int,
        val ignoreAchievements: Int,
        val sessions_listened_count: Int,
        val day_streak: Int,
        val seconds_listened: Int,
        val freeze_num: Int?,
        val subscriptionEndDate: String?,
        val achievement_ids: List<AchievementId>?
    )

    data class AchievementId(
        val id: Int
    )

    data class AchievementType(
        val id: Int,
        val name: String,
        val image_url: String,
        val description: String
    )

    /**
     * value is the target amount (sessions or days) that completes the achievement.
     */
    data class Achievement(
        val id: Int,
        val achievement_type_id: Int,
        val name: String,
        val image_small_url: String,
        val image_big_url: String,
        val description: String,
        val value: Int
    )
}
