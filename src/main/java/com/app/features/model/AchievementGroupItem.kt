package com.app.features.model

/**
 * An achievement type with its achievements. progress, progressTitle and status follow the
 * achievements as they are added.
 */
data class AchievementGroupItem(
    val id: Int,
    val name: String,
    val imageUrl: String,
    val topIcon: Int,
    val description: String,
    var progressTitle: String?,
    var status: String?,
    var progress: Int?,
    val currentAmount: Int,
    val lastTimeListenedDate: String?,
    val achievementsList: ArrayList<AchievementItem>?
)
