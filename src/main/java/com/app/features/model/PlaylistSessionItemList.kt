/*
 * Pairs a playlist with its session entries, which Room fills by matching each entry's playlistId
 * to the playlist's id. The list can render its session ids as one comma-separated string. As a
 * Parcelable it writes the playlist, then the entry count, then each entry, and the creator reads
 * them back in that same order.
 */
package com.app.features.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Relation

data class PlaylistSessionItemList(
        @Embedded val playlistItem: PlaylistItem,
        @Relation(
                parentColumn = "id",
                entityColumn = "playlistId"
        )
        val sessionItems: List<PlaylistSessionItem>
) : Parcelable {
    /**
     * For sessions with ids 3 and 7 the loop builds "3,7," and dropLast trims it to "3,7"; an
     * empty list yields an empty string.
     */
    fun toExternalIdString(): String {
        var commaSeparatedIds = ""

        sessionItems.forEach {
            commaSeparatedIds += it.sessionItem.id?.toString() + ","
        }

        return commaSeparatedIds.dropLast(1)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        playlistItem.writeToParcel(parcel, flags)
        // The count tells createFromParcel how many entries follow.
        parcel.writeInt(sessionItems.size)
        sessionItems.forEach { sessionItem -> sessionItem.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaylistSessionItemList> {
        override fun createFromParcel(parcel: Parcel): PlaylistSessionItemList {
            val playlistItem = PlaylistItem.CREATOR.createFromParcel(parcel)
            val len = parcel.readInt()
            // Sized to len up front, so the list does not grow while reading.
            val list: MutableList<PlaylistSessionItem> = ArrayList(len)
            for (i in 0 until len) {
                // Each entry comes back with id 0, since the entry's parcel form leaves id out.
                list.add(PlaylistSessionItem.createFromParcel(parcel))
            }

            return PlaylistSessionItemList(playlistItem, list)
        }

        override fun newArray(size: Int): Array<PlaylistSessionItemList?> {
            return arrayOfNulls(size)
        }
    }
}
