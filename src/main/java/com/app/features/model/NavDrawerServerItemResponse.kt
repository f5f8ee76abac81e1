/*
 * Wraps a list of server drawer items in a single object.
 */
package com.app.features.model

data class NavDrawerServerItemResponse(
    val items: List<NavDrawerServerItem>
)
