/*
 * Server form of a drawer item, which can be turned into the cached form.
 */
package com.app.features.model

data class NavDrawerServerItem(
    val title: String,
    val action: String,
    val value: String?,
    val order: Int
) {
    /**
     * The id is left at its default of 0.
     */
    fun toNavDrawerCachedItem(): NavDrawerCachedItem {
        return NavDrawerCachedItem(
            title = title,
            action = action,
            value = value,
            order = order
        )
    }
}
