package com.app.features.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.PrimaryKey

/**
 * A local playlist. externalId is the server's id of the playlist (0 until it is synced).
 */
data class PlaylistItem(
    var name: String,
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var externalId: Int
) : Parcelable {

    /**
     * The order (name, id, externalId) must match createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
        parcel.writeInt(externalId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaylistItem> {
        override fun createFromParcel(parcel: Parcel): PlaylistItem {
            return PlaylistItem(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<PlaylistItem?> {
            return arrayOfNulls(size)
        }
    }
}
