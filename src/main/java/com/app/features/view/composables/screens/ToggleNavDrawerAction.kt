/*
 * Toggles the navigation drawer through NavDrawerManager when invoked.
 */
package com.app.features.view.composables.screens

import com.app.features.util.NavDrawerManager

private object ToggleNavDrawerAction : () -> Unit {

    override fun invoke() {
        NavDrawerManager.toggleDrawer()
    }
}
