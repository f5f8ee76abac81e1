/*
 * Places an embedded SessionItem at a position in a playlist and makes it Parcelable. The parcel
 * holds the session, then the order, then the playlist id, and the creator reads them back in that
 * order.
 */
package com.app.features.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.PrimaryKey

data class PlaylistSessionItem(
    @Embedded var sessionItem: SessionItem,
    var orderInPlaylist: Int,
    var playlistId: Int
) : Parcelable {
    /**
     * Declared in the body, so equals, hashCode and the generated copy leave it out; the parcel
     * omits it too, so unparcelled items have id 0.
     */
    @PrimaryKey(autoGenerate = true) var id: Int = 0

    /**
     * Unlike the generated copy, this one keeps id, while sessionItem is the same shared
     * reference.
     */
    fun copy(): PlaylistSessionItem {
        return PlaylistSessionItem(sessionItem, orderInPlaylist, playlistId).also {
            it.id = this.id
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The session's fields come first, so createFromParcel must read the session first.
        sessionItem.writeToParcel(parcel, flags)
        parcel.writeInt(orderInPlaylist)
        parcel.writeInt(playlistId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaylistSessionItem> {
        override fun createFromParcel(parcel: Parcel): PlaylistSessionItem {
            return PlaylistSessionItem(
                SessionItem.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PlaylistSessionItem?> {
            return arrayOfNulls(size)
        }
    }
}
