/*
 * Runs the main dashboard screen: it hosts a nested navigation graph above a bottom bar and shows
 * streak and reminder dialogs over it. Three view models are scoped to the activity, so their
 * state is shared with other screens of that activity. Streak flows from SessionsViewModel set the
 * flags in a remembered LoadingAndDialogState, and each flag's dialog stays up until it is
 * dismissed. Dismissing goes through closedBy, which also resets the view model value so the same
 * report does not reopen the dialog. The navigator and nav controller are published to
 * NavDrawerManager and MainActivity once on entry.
 */
package com.app.features.view.composables.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.core.extension.findActivity
import com.app.features.util.ApptentiveManager
import com.app.features.util.Constants
import com.app.features.util.NavDrawerManager
import com.app.features.view.activity.MainActivity
import com.app.features.view.composables.NavGraphs
import com.app.features.view.composables.components.BackgroundImage
import com.app.features.view.composables.components.BottomBar
import com.app.features.view.composables.components.OnLifecycleEvent
import com.app.features.view.composables.destinations.ReminderDestination
import com.app.features.view.composables.dialogs.BasicAlertDialog
import com.app.features.view.composables.navigation.MainNavGraph
import com.app.features.viewModel.AppStateViewModel
import com.app.features.viewModel.LoadingAndDialogState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import com.app.features.viewModel.MigrationViewModel
import com.app.features.viewModel.SessionsViewModel
import com.app.features.view.dialog.shareApp
import com.app.ui.theme.flatPrimaryGradient
import com.app.ui.theme.purpleGradient
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.rememberNavHostEngine
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.launch

/**
 * Has no default, so reading it outside a provider throws; Dashboard provides its own navigator,
 * letting screens in the nested graph navigate at the level of the main graph.
 */
val LocalMainNavigator =
    staticCompositionLocalOf<DestinationsNavigator> { error("error") }

@MainNavGraph(true)
@Composable
fun Dashboard(
    navigator: DestinationsNavigator,
) {
    val context = LocalContext.current
    // Each view model is looked up on the activity rather than this destination, so every screen
    // of the activity asking the same way gets the same instance; the cast throws if that activity
    // is not a ViewModelStoreOwner.
    val viewModel: AppStateViewModel = viewModel(findActivity(context) as ViewModelStoreOwner)
    val sessionsViewModel: SessionsViewModel = viewModel(findActivity(context) as ViewModelStoreOwner)
    val migrationViewModel: MigrationViewModel = viewModel(findActivity(context) as ViewModelStoreOwner)
    // Delegated state, so a new list recomposes the screen and restarts the migration effect keyed
    // on it.
    val allSessions by sessionsViewModel.sessionsList.collectAsState()
    // Kept with remember, so the flags survive recomposition but not a configuration change.
    val dialogState = remember { LoadingAndDialogState(false, false, false, false, false, false, false, false, false) }
    // Sharing is allowed again once the chooser returns.
    val isShareActivityDone = remember { mutableStateOf(true) }
    // The callback ignores the result code: cancelling the chooser also marks sharing as done.
    val shareLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        isShareActivityDone.value = true
    }
    // The legacy app's data moves into the database once, when the catalogue is known.
    LaunchedEffect(allSessions) {
        // An empty list is skipped; every new non-empty list runs all four migrations again, in
        // this order.
        if (allSessions.isNotEmpty()) {
            migrationViewModel.firstTimeMigration()
            migrationViewModel.playlistMigration(allSessions)
            migrationViewModel.activityMigration(allSessions)
            migrationViewModel.downloadsMigration(allSessions)
        }
    }
    // All four transitions use the same fade and duration, so going forward and going back look
    // alike.
    val navHostEngine = rememberNavHostEngine(
        rootDefaultAnimations = RootNavGraphDefaultAnimations(
            enterTransition = {
                fadeIn(
                    tween(
                        Constants.DASHBOARD_TRANSITION_DURATION
                    )
                )
            },
            exitTransition = {
                fadeOut(
                    tween(
                        Constants.DASHBOARD_TRANSITION_DURATION
                    )
                )
            },
            popEnterTransition = {
                fadeIn(
                    tween(
                        Constants.DASHBOARD_TRANSITION_DURATION
                    )
                )
            },
            popExitTransition = {
                fadeOut(
                    tween(
                        Constants.DASHBOARD_TRANSITION_DURATION
                    )
                )
            },
        ),
    )
    // Taken from the same engine so the nav host, BottomBar and NavDrawerManager all drive one
    // back stack.
    val navController = navHostEngine.rememberNavController()
    val systemUiController = rememberSystemUiController()

    // Runs once each time Dashboard enters composition, which makes the navigator and controller
    // reachable from code outside this composable.
    LaunchedEffect(Unit) {
        NavDrawerManager.navController.value = navController
        NavDrawerManager.navigator = navigator
        val activity = findActivity(context) as MainActivity
        activity.mainNavigator.value = navigator
        // The rating prompt, or else the reminder prompt, is considered once per activity.
        if (!activity.isApptentiveChecked) {
            // Set before the checks, so a later entry into Dashboard while this activity lives
            // skips both prompts.
            activity.isApptentiveChecked = true
            // The reminder prompt is only considered when the support popup was not shown.
            if (ApptentiveManager.checkToShowSupportPopup()) activity.clickOnReviewApp()
            else dialogState.showApptentiveReminderPopup.value = ApptentiveManager.checkToShowReminderPopup()
        }
    }
    // What the profile or a listen reports about the streak shows until its dialog is closed,
    // which clears the report.
    LaunchedEffect(Unit) {
        // The first two collectors run in child coroutines because collect never returns while its
        // flow is active; the third can run directly, since nothing follows it.
        launch { sessionsViewModel.dayStreakCanBeSavedWithShare.collect { dialogState.showSaveDayStreakDialog = it } }
        launch { sessionsViewModel.streakFreezeUsed.collect { dialogState.showUsedStreakFreezeDialog = it } }
        // A count of zero closes the dialog, and any positive count opens it.
        sessionsViewModel.streakFreezeIncreased.collect { dialogState.showIncreaseStreakDialog = it > 0 }
    }
    // Closing writes false to the flag, which also writes false to the flow, so the collector
    // above sees the same value and does not reopen the dialog.
    if (dialogState.showSaveDayStreakDialog) {
        BasicAlertDialog(
            dialogState = closedBy(dialogState::showSaveDayStreakDialog) { sessionsViewModel.dayStreakCanBeSavedWithShare.value = false },
            title = stringResource(R.string.save_day_streak),
            text = stringResource(R.string.save_day_streak_text),
            leftText = stringResource(R.string.not_now),
            rightText = stringResource(R.string.share),
            // Once an app is picked, ShareActionReceiver saves the streak on the server.
            rightOnClick = { shareApp(context, "ACTION_SHARE_FOR_SAVE", shareLauncher, isShareActivityDone) }
        )
    }
    // Reset works as for the save dialog: dismissing sets streakFreezeUsed to false.
    if (dialogState.showUsedStreakFreezeDialog) {
        BasicAlertDialog(
            dialogState = closedBy(dialogState::showUsedStreakFreezeDialog) { sessionsViewModel.streakFreezeUsed.value = false },
            title = stringResource(R.string.streak_freeze_used),
            text = stringResource(R.string.streak_freeze_used_text)
        )
    }
    // Dismissing resets the count to 0, which the collector turns back into false.
    if (dialogState.showIncreaseStreakDialog) {
        BasicAlertDialog(
            dialogState = closedBy(dialogState::showIncreaseStreakDialog) { sessionsViewModel.streakFreezeIncreased.value = 0 },
            title = stringResource(R.string.streak_freeze_added),
            text = stringResource(R.string.streak_freeze_added_text, sessionsViewModel.streakFreezeIncreased.value)
        )
    }
    // This flag is a plain MutableState, so closing it resets nothing in a view model; only the
    // left button records the dismissal in Constants.
    if (dialogState.showApptentiveReminderPopup.value) {
        BasicAlertDialog(
            dialogState = dialogState.showApptentiveReminderPopup,
            title = stringResource(R.string.reminder_prompt),
            text = stringResource(R.string.reminder_prompt_text),
            leftText = stringResource(R.string.not_now),
            leftOnClick = { Constants.reminderDismissed = true },
            rightText = stringResource(R.string.set_reminder),
            rightOnClick = { navigator.navigate(ReminderDestination) }
        )
    }

    OnLifecycleEvent { _, event ->
        when (event) {
            // Both events apply the same styling: transparent system bars with light icons, and
            // the purple gradient for the navigation bar.
            Lifecycle.Event.ON_RESUME, Lifecycle.Event.ON_START -> {
                systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = false)
                viewModel.navigationBarColor = purpleGradient
            }

            // Leaving the screen switches the shared view model back to the flat gradient, so
            // other screens read that colour until Dashboard resumes.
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
            // Only the nested host sees this provider; BottomBar is outside it.
            CompositionLocalProvider(LocalMainNavigator provides navigator) {
                // dependency(navController) lets destinations in the dashboard graph receive this
                // inner controller; weight(1f) gives the host the height left over after
                // BottomBar.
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
        // It is declared after the main Box, so it is drawn on top and catches every tap until the
        // drawer closes.
        Box(Modifier
            .fillMaxSize()
            .clickableNoRipple { NavDrawerManager.toggleDrawer() })
    }
}

/** A dialog flag as the MutableState that BasicAlertDialog clears on every way out; clearing it runs onClose. */
private fun closedBy(flag: KMutableProperty0<Boolean>, onClose: () -> Unit) = object : MutableState<Boolean> {
    // Reads and writes go straight to the wrapped property, so the dialog and dialogState always
    // agree.
    override var value: Boolean
        get() = flag.get()
        set(value) {
            flag.set(value)
            // onClose runs only when false is written; opening a dialog by writing true does not
            // run it.
            if (!value) onClose()
        }
    override fun component1() = value
    // The setter returned for destructuring goes through value, so a dismissal through it also
    // runs onClose.
    override fun component2(): (Boolean) -> Unit = { value = it }
}
