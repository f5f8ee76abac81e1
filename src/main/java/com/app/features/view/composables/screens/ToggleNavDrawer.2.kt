package com.app.features.view.composables.screens

import com.app.features.util.NavDrawerManager

/**
 * Lets the drawer toggle be passed wherever a () -> Unit callback is expected.
 */
object ToggleNavDrawer : () -> Unit {
    override fun invoke() {
        NavDrawerManager.toggleDrawer()
    }
}
