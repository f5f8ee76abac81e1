/*
 * Draws the dashboard's four text tabs, evenly spaced in a fixed-height row, and marks the one
 * whose route equals the current back stack entry's route. The entry is observed as state, so the
 * bar recomposes after every navigation, back presses included. Tapping another tab navigates with
 * popUpTo to the dashboard's start route, saving and restoring state. Switching away from a tab
 * and back to it therefore brings back its saved state.
 */
package com.app.features.view.composables.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.features.view.composables.NavGraphs
import com.app.features.view.composables.destinations.HomeDestination
import com.app.features.view.composables.destinations.PlaylistsDestination
import com.app.features.view.composables.destinations.ProfileDestination
import com.app.features.view.composables.destinations.SessionsDestination
import com.app.ui.theme.white50
import unnamed.LocalDim

/**
 * List order is the left-to-right order of the tabs. Each entry pairs a destination route with its
 * label resource.
 */
private val tabs = listOf(
    HomeDestination.route to R.string.home,
    SessionsDestination.route to R.string.sessions,
    PlaylistsDestination.route to R.string.playlists,
    ProfileDestination.route to R.string.profile,
)

/**
 * The dashboard's tab bar; it switches the inner dashboard nav host between its tabs.
 */
@Composable
fun BottomBar(navController: NavHostController) {
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Null until the nav host has an entry; until then no tab matches, so none is selected.
    val currentRoute = backStackEntry?.destination?.route
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(LocalDim.current.dimens_56),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabs.forEach { (route, label) ->
            BottomBarTab(label = label, selected = route == currentRoute) {
                // Pressing the tab already shown does nothing; there is no reselect action.
                if (route != currentRoute) {
                    navController.navigate(route) {
                        // On Sessions, tapping Playlists pops back to Home, which stays, and saves
                        // Sessions' state. It then shows Playlists, restoring its state if that
                        // was saved before; launchSingleTop avoids a second copy on top.
                        popUpTo(NavGraphs.dashboard.startRoute.route) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            }
        }
    }
}

@Composable
private fun BottomBarTab(@StringRes label: Int, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .clickableNoRipple(onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(label),
            color = if (selected) Color.White else white50,
            fontSize = LocalDim.current.font_size_14,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier
        )
    }
}
