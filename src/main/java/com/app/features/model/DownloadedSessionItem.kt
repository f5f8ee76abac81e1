/*
 * Wraps a downloaded session so it can be stored with a generated id.
 */
package com.app.features.model

import androidx.room.PrimaryKey

data class DownloadedSessionItem(
    val session: SessionItem
) {
    /**
     * Because it is declared in the body, id stays out of equals, hashCode and copy; with 0, an
     * insert lets SQLite assign it.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
