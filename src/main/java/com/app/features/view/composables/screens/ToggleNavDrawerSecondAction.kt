/*
 * Toggles the navigation drawer through NavDrawerManager, like ToggleNavDrawerAction does.
 */
package com.app.features.view.composables.screens

import com.app.features.util.NavDrawerManager

private object ToggleNavDrawerSecondAction : () -> Unit {

    override fun invoke() {
        NavDrawerManager.toggleDrawer()
    }
}
