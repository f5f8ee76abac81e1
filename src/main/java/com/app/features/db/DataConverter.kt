package com.app.features.db

import androidx.room.TypeConverter
import com.app.features.model.SessionItem
import com.google.gson.Gson

/**
 * Stores a SessionItem in one TEXT column as Gson JSON. The same item always gives the same text
 * (fields in declaration order, nulls left out), which DownloadDao's delete by session relies on.
 */
class DataConverter {
    @TypeConverter
    fun fromSessionItemToString(sessionItem: SessionItem?): String? =
        sessionItem?.let { Gson().toJson(it) }

    @TypeConverter
    fun fromStringToSessionItem(value: String?): SessionItem? =
        value?.let { Gson().fromJson(it, SessionItem::class.java) }
}
