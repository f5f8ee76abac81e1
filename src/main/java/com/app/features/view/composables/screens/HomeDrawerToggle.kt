/*
 * Keeps a lambda that toggles the navigation drawer through NavDrawerManager.
 */
package com.app.features.view.composables.screens

import com.app.features.util.NavDrawerManager

private val HomeDrawerToggle = {
    NavDrawerManager.toggleDrawer()
}
