package com.app.features.model

data class FavoritesItem(
    val session: SessionItem
) {
    /**
     * The local row keeps only the session id, as externalId.
     */
    fun toFavoritesItemDTO(): FavoritesItemDTO = FavoritesItemDTO(externalId = session.id!!)
}
