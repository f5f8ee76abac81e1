/*
 * Builds the navigation drawer's two entries from string resources, each wired to an action that
 * receives the navigator, which may be null.
 */
package com.app.features.util

import android.content.Context
import com.app.R
import com.app.features.model.DrawerItem
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

object FlavorProvider {
    fun provideDrawerItems(context: Context, navigator: DestinationsNavigator?): List<DrawerItem> {
        return listOf(
            DrawerItem(context.getString(R.string.NAVIGATION_EASY_STOP_SMOKING_TIPS)) {
                openTipsAction(navigator)
            },
            DrawerItem(context.getString(R.string.NAVIGATION_ABOUT_THIS_APP)) { openAboutAction(navigator) }
        )
    }
}
