/*
 * Holds a category with its sessions, read from JSON through Gson's SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must use
 * the same field order: an id presence flag, the id if present, then name, order, imageUrl, the
 * session count, and each session in the format of SessionItemV2.
 */
package com.app.features.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryItem(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("name")
    val name: String,

    @SerializedName("order_number")
    val order: Int,

    @SerializedName("image_url")
    var imageUrl: String = "",

    @SerializedName("sessions")
    val sessions: List<SessionItemV2> = listOf()
) : Parcelable {

    // Constructor without sessions
    constructor(
        id: Int,
        name: String,
        order: Int,
        imageUrl: String
    ) : this(id, name, order, imageUrl, emptyList())

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0 marks a null id; otherwise 1 is written before the id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(name)
        out.writeInt(order)
        out.writeString(imageUrl)
        // The count comes before the session blocks so the reader knows how many to rebuild; two
        // sessions write 2 and then two SessionItemV2 blocks.
        out.writeInt(sessions.size)
        sessions.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<CategoryItem> {
        /**
         * name and imageUrl are never null when writeToParcel writes them, so the !! reads hold
         * for parcels it produced.
         */
        override fun createFromParcel(parcel: android.os.Parcel): CategoryItem =
            CategoryItem(
                id = if (parcel.readInt() == 0) null else parcel.readInt(),
                name = parcel.readString()!!,
                order = parcel.readInt(),
                imageUrl = parcel.readString()!!,
                sessions = List(parcel.readInt()) { SessionItemV2.CREATOR.createFromParcel(parcel) }
            )

        override fun newArray(size: Int): Array<CategoryItem?> = arrayOfNulls(size)
    }
}
