/*
 * Stateless callback that passes each call on to NavDrawerManager.toggleDrawer().
 */
package com.app.features.view.composables.screens

import com.app.features.util.NavDrawerManager

internal object ToggleDrawerAction : () -> Unit {
    override fun invoke() {
        NavDrawerManager.toggleDrawer()
    }
}
