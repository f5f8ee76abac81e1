/*
 * Toggles the navigation drawer through the shared NavDrawerManager whenever this function object
 * is invoked.
 */
package com.app.features.view.composables.screens

import com.app.features.util.NavDrawerManager

@Suppress("FunctionName")
internal object ToggleNavDrawer : () -> Unit {
    override fun invoke() = NavDrawerManager.toggleDrawer()
}
