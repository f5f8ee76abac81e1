/*
 * Maps rows of a DynamoDB table to a Parcelable data class, so the same object can be loaded by
 * the mapper and passed between Android components. Every property is a nullable var with a
 * default, so the mapper can build an empty instance and fill the fields one at a time.
 * writeToParcel and Creator.createFromParcel share one fixed field order and null-flag scheme, so
 * they must be changed together. toString flattens all twelve fields into a single delimited
 * string.
 */
package com.app.features.model

import android.os.Parcel
import android.os.Parcelable
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBNativeBoolean
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable

@DynamoDBTable(tableName = "EasyStopSmokingTable")
data class SessionItem(
    @DynamoDBHashKey(attributeName = "MyIndex")
    var id: Int? = null,

    @DynamoDBAttribute(attributeName = "Category")
    var category: String? = null,

    @DynamoDBAttribute(attributeName = "audioFile")
    var audioFileUrl: String? = null,

    @DynamoDBAttribute(attributeName = "audioFileName")
    var audioFileName: String? = null,

    @DynamoDBAttribute(attributeName = "sessionImage")
    var sessionImageUrl: String? = null,

    @DynamoDBAttribute(attributeName = "categoryOrder")
    var categoryOrder: Int? = null,

    @DynamoDBAttribute(attributeName = "sessionOrder")
    var sessionOrder: Int? = null,

    @DynamoDBAttribute(attributeName = "autoPlay")
    var autoPlay: Boolean? = null,

    @DynamoDBAttribute(attributeName = "isFree")
    @DynamoDBNativeBoolean
    var free: Boolean? = null,

    @DynamoDBAttribute(attributeName = "categoryImageUrl")
    var categoryImageUrl: String? = null,

    @DynamoDBAttribute(attributeName = "duration")
    var duration: Float? = null,

    @DynamoDBAttribute(attributeName = "sessionInfo")
    var sessionInfo: String? = null,
) : Parcelable {

    /**
     * Fields follow constructor order, and nulls print as "null". For example, id 5 with every
     * other field unset gives
     * "5%%null%%null%%null%%null%%null%%null%%null%%null%%null%%null%%null".
     */
    override fun toString(): String = listOf(
        id,
        category,
        audioFileUrl,
        audioFileName,
        sessionImageUrl,
        categoryOrder,
        sessionOrder,
        autoPlay,
        free,
        categoryImageUrl,
        duration,
        sessionInfo
    ).joinToString(separator = "%%")

    companion object {
        // Every field except id is left null.
        fun initJustId(id: Int): SessionItem {
            return SessionItem(id = id)
        }

        // @JvmField exposes CREATOR as a static Java field, which is where Android looks for a
        // Parcelable's creator.
        @JvmField
        val CREATOR: Parcelable.Creator<SessionItem> = Creator()
    }

    class Creator : Parcelable.Creator<SessionItem> {
        // Each nullable non-string value is preceded by an int flag: 0 means null.
        override fun createFromParcel(parcel: Parcel): SessionItem {
            // Arguments are read in exactly the order writeToParcel wrote them. If one read is
            // skipped or reordered, every later value is decoded from the wrong bytes. Booleans
            // come back true for any nonzero int.
            return SessionItem(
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
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
            )
        }

        /**
         * Android uses this to build arrays when it unparcels a typed array.
         */
        override fun newArray(size: Int): Array<SessionItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * String fields are written directly because writeString accepts null. Each nullable number or
     * boolean gets a flag first. For example, autoPlay = false writes 1 and then 0, while autoPlay
     * = null writes a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        parcel.writeString(this.category)
        parcel.writeString(this.audioFileUrl)
        parcel.writeString(this.audioFileName)
        parcel.writeString(this.sessionImageUrl)
        if (this.categoryOrder == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(this.categoryOrder!!)
        }
        if (this.sessionOrder == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(this.sessionOrder!!)
        }
        if (this.autoPlay == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.autoPlay!!) 1 else 0)
        }
        if (this.free == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.free!!) 1 else 0)
        }
        parcel.writeString(this.categoryImageUrl)
        // duration is written with writeFloat, so the matching read must be readFloat and not
        // readInt.
        if (this.duration == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeFloat(this.duration!!)
        }
        parcel.writeString(this.sessionInfo)
    }
}
