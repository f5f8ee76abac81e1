/*
 * Carries one achievement between components by flattening it into a Parcel field by field and
 * rebuilding it in the same order in CREATOR.
 */
package com.app.features.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One achievement with the user's progress in percent. Sent in a notification intent, so it is
 * Parcelable.
 */
data class AchievementItem(
    val id: Int,
    val achievement_type_id: Int,
    val name: String,
    val image_small_url: String,
    val image_big_url: String,
    val description: String,
    var progress: Int?,
    val progressTitle: String,
    var status: String?
) : Parcelable {

    /**
     * The order must match createFromParcel. A null progress writes only the flag 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(achievement_type_id)
        parcel.writeString(name)
        parcel.writeString(image_small_url)
        parcel.writeString(image_big_url)
        parcel.writeString(description)
        // A flag int comes before progress: 37 writes 1 and then 37, and createFromParcel reads
        // the flag to know whether a second int follows.
        progress?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(progressTitle)
        // status may be null, and it is the one string read back without a non-null assertion.
        parcel.writeString(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AchievementItem> {
        override fun createFromParcel(parcel: Parcel): AchievementItem = AchievementItem(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()
        )

        /**
         * Returns an array filled with nulls for Parcel to populate.
         */
        override fun newArray(size: Int): Array<AchievementItem?> = arrayOfNulls(size)
    }
}
