package com.app.features.model

/**
 * A side menu entry; customClick runs when it is tapped.
 */
data class DrawerItem(
    val title: String,
    val description: String = "",
    val customClick: () -> Unit
)
