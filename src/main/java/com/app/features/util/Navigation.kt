/*
 * Helpers for leaving or moving between screens: restarting at the start screen, reading the
 * screen width in dp or px from Compose locals, and navigating to tips or about, which does
 * nothing on a null navigator.
 */
package com.app.features.util

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.app.features.view.activity.StartActivity
import com.app.features.view.composables.destinations.AboutUsDestination
import com.app.features.view.composables.destinations.TipsDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Opens the start screen in a new task, closing everything else. The callers sign the user out
 * first where they mean to.
 */
fun goToStartActivity(context: Context) {
    val intent = Intent(context, StartActivity::class.java)
    // NEW_TASK allows a non-activity context; CLEAR_TASK finishes the old task's activities, so
    // Back cannot return.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    context.startActivity(intent)
}

@Composable
fun getScreenWidthDp(): Int = LocalConfiguration.current.screenWidthDp

/**
 * For example, 360 dp at density 3.0 gives 1080 px.
 */
@Composable
fun getScreenWidthPx(): Int = with(LocalDensity.current) { getScreenWidthDp().dp.roundToPx() }

fun openTipsAction(navigator: DestinationsNavigator?) {
    navigator?.navigate(TipsDestination)
}

fun openAboutAction(navigator: DestinationsNavigator?) {
    navigator?.navigate(AboutUsDestination)
}
