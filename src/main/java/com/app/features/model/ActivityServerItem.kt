/*
 * Maps a Gson-deserialized activity record onto the local ActivitySessionItem model.
 * toActivitySessionItem builds a SessionItem from the audio fields, turns the 0/1 integer flags
 * into booleans, and converts activityDate into epoch milliseconds through convertDateToMillis
 * before setting the sync and achievement flags.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class ActivityServerItem(
    @SerializedName("activity_id")
    val activityId: Int,
    @SerializedName("activity_date")
    val activityDate: String,
    val progress: Int,
    val id: Int,
    val name: String,
    @SerializedName("session_info")
    val info: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("audio_url")
    val audioUrl: String,
    @SerializedName("order_number")
    val orderNumber: Int,
    @SerializedName("is_free")
    val isFree: Int,
    @SerializedName("is_auto_play")
    val isAutoPlay: Int,
    @SerializedName("category_id")
    val categoryId: Int,
    val duration: Float,
    @SerializedName("is_valid_for_achievement")
    val isValidForAchievement: Int
) {
    fun toActivitySessionItem(): ActivitySessionItem {
        // Each flag is compared with 1, so 0, 2 or negative values all become false.
        return ActivitySessionItem(
            sessionItem = SessionItem(
                id = id,
                audioFileUrl = audioUrl,
                sessionImageUrl = imageUrl,
                audioFileName = name,
                sessionInfo = info,
                autoPlay = isAutoPlay == 1,
                free = isFree == 1,
                duration = duration
            ),
            timePlayed = convertDateToMillis(activityDate),
            percentListened = progress
        ).apply {
            isSynced = true
            // Inside apply the bare name would resolve to the ActivitySessionItem property, so the
            // qualified this is needed.
            isValidForAchievement = this@ActivityServerItem.isValidForAchievement == 1
        }
    }

    private fun convertDateToMillis(date: String): Long {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        // parse throws ParseException if the string does not start with the pattern, and the text
        // is read in the device's default time zone.
        calendar.time = simpleDateFormat.parse(date)
        return calendar.timeInMillis
    }
}
