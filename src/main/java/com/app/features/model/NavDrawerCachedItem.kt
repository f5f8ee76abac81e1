package com.app.features.model

import androidx.room.PrimaryKey

class NavDrawerCachedItem(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    val title: String,
    val action: String,
    val value: String?,
    val order: Int
) {
    /**
     * The id is dropped because the server form has no such field.
     */
    fun toNavDrawerItem(): NavDrawerServerItem {
        return NavDrawerServerItem(
            title = title,
            action = action,
            value = value,
            order = order
        )
    }
}
