package com.app.features.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SessionItemV2(
    // Id of the session
    @SerializedName("id")
    var id: Int? = null,
    // Id of the category the session belongs to
    @SerializedName("category_id")
    var categoryId: Int? = null,
    // Category name
    var category: String? = null,
    // url of the audio file
    @SerializedName("audio_url")
    var audioFileUrl: String? = null,
    // file name of the audio
    @SerializedName("name")
    var audioFileName: String? = null,
    // url of the session image
    @SerializedName("image_url")
    var sessionImageUrl: String? = null,
    // Order of the category
    var categoryOrder: Int? = null,
    // Order of the session within its category
    @SerializedName("order_number")
    var sessionOrder: Int? = null,
    // Whether the session plays automatically
    @SerializedName("is_auto_play")
    var autoPlay: Boolean? = null,
    // Whether the session is free to access
    @SerializedName("is_free")
    var free: Boolean? = null,
    // url of the category icon
    var categoryImageUrl: String? = null,
    // Duration of the audio
    @SerializedName("duration")
    var duration: Float? = null,
    // display text for the session
    @SerializedName("session_info")
    var sessionInfo: String? = null,
) : Parcelable {

    // Nullable values are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match the read order in Creator exactly, or every later field is read
        // from the wrong bytes. A null value writes only the 0 flag.
        id?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        categoryId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(category)
        parcel.writeString(audioFileUrl)
        parcel.writeString(audioFileName)
        parcel.writeString(sessionImageUrl)
        categoryOrder?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        sessionOrder?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        // A Boolean takes two ints: the presence flag, then 1 for true or 0 for false.
        autoPlay?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        free?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(categoryImageUrl)
        // The reader checks this flag with != 0 rather than == 0, which has the same meaning.
        duration?.let { parcel.writeInt(1); parcel.writeFloat(it) } ?: parcel.writeInt(0)
        parcel.writeString(sessionInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SessionItemV2> {
        /**
         * Reads in the same order as writeToParcel, and a change to one must be made in the other.
         */
        override fun createFromParcel(parcel: Parcel): SessionItemV2 = SessionItemV2(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readFloat() else null,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<SessionItemV2?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SessionItemV2> = Creator()
    }
}
