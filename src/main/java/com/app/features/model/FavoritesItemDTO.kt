/*
 * Pairs a local id with the id of an external session, and parcels both ints in the same order
 * they are read back. toFavoritesItem looks up externalId in SessionDataCache.sessions, so it
 * gives a result only after that cache is filled.
 */
package com.app.features.model

import android.os.Parcel
import android.os.Parcelable
import com.app.features.util.SessionDataCache

data class FavoritesItemDTO(var id: Int = 0, val externalId: Int) : Parcelable {
    fun toFavoritesItem(): FavoritesItem? {
        // Returns null when no cached session has this id; if several match, the first one is
        // used.
        val session = SessionDataCache.sessions.firstOrNull { it.id == externalId }
        return session?.let { FavoritesItem(session = it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(externalId)
    }

    companion object CREATOR : Parcelable.Creator<FavoritesItemDTO> {
        override fun createFromParcel(parcel: Parcel): FavoritesItemDTO {
            return FavoritesItemDTO(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<FavoritesItemDTO?> {
            return arrayOfNulls(size)
        }
    }


}
