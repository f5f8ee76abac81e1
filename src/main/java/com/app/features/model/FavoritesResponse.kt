package com.app.features.model

import android.util.Log
import com.app.features.util.SessionDataCache
import com.google.gson.annotations.SerializedName

data class FavoritesResponse(
    @SerializedName("ResponseCode")
    val responseCode: Int,
    @SerializedName("Message")
    val message: String,
    val favorites: String
) {
    fun toFavoritesItemList(): List<FavoritesItem> {
        // Any empty piece, such as an empty favorites string or "3,,5", discards the whole list. A
        // non-numeric piece, such as the "[]" of an empty list, is dropped.
        val favoritesIds =
            favorites.split(',').takeIf { !it.contains("") }?.map {
                try {
                    it.toInt()
                } catch (e: Exception) {
                    Log.d("FavoritesIdCast", e.message.toString())
                    null
                }
            } ?: emptyList()
        // Unknown ids are dropped here, so first below never throws. Order and duplicates follow
        // the favorites string.
        val validIds = favoritesIds.filter { id -> SessionDataCache.sessions.any { it.id == id } }
        return validIds.map { id ->
            FavoritesItem(
                session = SessionDataCache.sessions.first { it.id == id }
            )
        }
    }
}
