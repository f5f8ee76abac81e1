package com.app.features.view.composables.screens

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.core.extension.clickableNoRipple
import com.app.core.extension.findActivity
import com.app.features.util.NavDrawerManager
import com.app.features.view.activity.MainActivity
import com.app.features.view.composables.NavGraphs
import com.app.features.view.composables.components.BackgroundImage
import com.app.features.view.composables.components.BottomBar
import com.app.features.view.composables.components.OnLifecycleEvent
import com.app.features.view.composables.navigation.MainNavGraph
import com.app.features.viewModel.AppStateViewModel
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import com.app.features.viewModel.MigrationViewModel
import com.app.features.viewModel.SessionsViewModel
import com.app.ui.theme.flatPrimaryGradient
import com.app.ui.theme.purpleGradient
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.rememberNavHostEngine

/**
 * Reading this outside a provider throws, so it only resolves inside the CompositionLocalProvider
 * below.
 */
val LocalMainNavigator =
    staticCompositionLocalOf<DestinationsNavigator> { error("error") }

@MainNavGraph(true)
@Composable
fun Dashboard(
    navigator: DestinationsNavigator,
) {
    val context = LocalContext.current
    // Scoped to the activity rather than this destination, so every screen using the activity as
    // owner shares this instance.
    val viewModel: AppStateViewModel = viewModel(findActivity(context) as ViewModelStoreOwner)
    val sessionsViewModel: SessionsViewModel = viewModel(findActivity(context) as ViewModelStoreOwner)
    val migrationViewModel: MigrationViewModel = viewModel(findActivity(context) as ViewModelStoreOwner)
    val allSessions by sessionsViewModel.sessionsList.collectAsState()
    // The legacy app's data moves into the database once, when the catalogue is known.
    LaunchedEffect(allSessions) {
        if (allSessions.isNotEmpty()) {
            migrationViewModel.firstTimeMigration()
            migrationViewModel.playlistMigration(allSessions)
            migrationViewModel.activityMigration(allSessions)
            migrationViewModel.downloadsMigration(allSessions)
        }
    }
    val navHostEngine = rememberNavHostEngine(
        rootDefaultAnimations = RootNavGraphDefaultAnimations(
            enterTransition = {
                fadeIn(
                    tween(
                        200
                    )
                )
            },
            exitTransition = {
                fadeOut(
                    tween(
                        200
                    )
                )
            },
            popEnterTransition = {
                fadeIn(
                    tween(
                        200
                    )
                )
            },
            popExitTransition = {
                fadeOut(
                    tween(
                        200
                    )
                )
            },
        ),
    )
    // Taken from the engine so the fade transitions apply. The same controller goes to the host,
    // BottomBar and NavDrawerManager.
    val navController = navHostEngine.rememberNavController()
    val systemUiController = rememberSystemUiController()

    // Keyed on Unit, so this runs once when Dashboard enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        NavDrawerManager.navController.value = navController
        NavDrawerManager.navigator = navigator
        (findActivity(context) as MainActivity).mainNavigator.value = navigator
    }

    OnLifecycleEvent { _, event ->
        when (event) {
            // Both events reapply the colors, since ON_STOP below swaps the bar gradient.
            Lifecycle.Event.ON_RESUME, Lifecycle.Event.ON_START -> {
                systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = false)
                viewModel.navigationBarColor = purpleGradient
            }

            Lifecycle.Event.ON_STOP -> viewModel.navigationBarColor = flatPrimaryGradient
            else -> {}
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        BackgroundImage()
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            CompositionLocalProvider(LocalMainNavigator provides navigator) {
                // The dependency lets destinations in the dashboard graph receive this inner
                // controller.
                DestinationsNavHost(
                    navGraph = NavGraphs.dashboard,
                    engine = navHostEngine,
                    navController = navController,
                    dependenciesContainerBuilder = { dependency(navController) },
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                )
            }
            BottomBar(navController)
        }
    }
    // Transparent overlay that closes the open drawer when tapped
    if (NavDrawerManager.isOpen) {
        // Declared after the main Box, so it draws on top and catches taps meant for the content
        // beneath.
        Box(Modifier
            .fillMaxSize()
            .clickableNoRipple { NavDrawerManager.toggleDrawer() })
    }
}
