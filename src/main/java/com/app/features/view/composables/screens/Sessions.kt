/*
 * Shows the dashboard's sessions tab. A category picker fills a local list with the sessions of
 * the chosen category, and a session column shows that list with download, play, remove and info
 * actions. The same list is handed to download monitoring and is searched by the download
 * listener, so a finished or failed download refreshes a row only if that session is in the
 * current category. Removal goes through a confirm dialog that deletes the downloads entry, the
 * stored preference and the file. Info opens a bottom sheet whose state lives in
 * SessionsViewModel.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.R
import com.app.core.extension.findActivity
import com.app.core.extension.makeToast
import com.app.core.extension.topPadding
import com.app.features.model.SessionItem
import com.app.features.model.toSessionItem
import com.app.features.util.AnalyticsManager
import com.app.features.util.AppPreferences
import com.app.features.util.Constants
import com.app.features.util.DownloadMonitoringManager
import com.app.features.util.ScreenOverlayManager
import com.app.features.util.SessionManager
import com.app.features.util.TopBarManager
import com.app.features.view.composables.components.CategoryPickerRow
import com.app.features.view.composables.components.SessionColumn
import com.app.features.view.composables.destinations.SearchScreenDestination
import com.app.features.view.composables.dialogs.DeleteSessionDialog
import com.app.features.view.composables.dialogs.InfoBottomSheet
import com.app.features.view.composables.navigation.DashboardNavGraph
import com.app.features.viewModel.AppStateViewModel
import com.app.features.viewModel.PlayerViewModel
import com.app.features.viewModel.SessionStateViewModel
import com.app.features.viewModel.SessionsViewModel
import java.io.File
import kotlinx.coroutines.launch

/**
 * Second tab of the dashboard: the category picker and the sessions of the chosen category.
 */
@DashboardNavGraph
@Composable
fun Sessions() {
    val context = LocalContext.current
    val mainNavigator = LocalMainNavigator.current
    val coroutineScope = rememberCoroutineScope()
    // All four view models are taken from the activity, so they are shared with any other screen
    // that asks the activity for the same types.
    val sessionsViewModel: SessionsViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val sessionStateViewModel: SessionStateViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val appStateViewModel: AppStateViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val playerViewModel: PlayerViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)

    // The sessions of the category the picker settled on.
    val categorySessions = remember { mutableStateListOf<SessionItem>() }
    val showDeleteSessionDialog = remember { mutableStateOf(false) }
    // Holds the session picked for removal until the dialog confirms it. While it is null,
    // confirming does nothing.
    val sessionSelectedForDeletion = remember { mutableStateOf<SessionItem?>(null) }
    // Starts as an empty SessionItem and is replaced by the tapped session before the sheet peeks.
    val infoSession = remember { mutableStateOf(SessionItem()) }
    // The sheet state comes from the view model rather than from remember, so it is kept beyond
    // this composable's composition.
    val bottomSheetState = sessionsViewModel.sessionState.bottomSheetState

    // The search icon uses the main navigator, so the search screen opens outside the dashboard
    // graph.
    TopBarManager.SetupTopBar(
        title = stringResource(R.string.app_name),
        leftIcon = R.drawable.ic_icon,
        onLeftIconClick = ToggleDrawerAction,
        rightIcon = R.drawable.ic_search_light,
        onRightIconClick = { mainNavigator.navigate(SearchScreenDestination) }
    )

    // Keyed on Unit, so this runs each time the tab enters composition and registers a new
    // listener object each time.
    LaunchedEffect(Unit) {
        AnalyticsManager.trackOpenPage(Constants.PAGE_SESSION)
        // Monitoring gets the same list instance that initItemFun later clears and refills, so it
        // follows category changes in place.
        DownloadMonitoringManager.startMonitoring(categorySessions)
        SessionManager.registerListener(object : SessionManager.DownloadListener {
            override fun onDownloadComplete(sessionId: Int) {
                // The shared handler runs first. After that, only a row with this id in the
                // current category is refreshed, and ids from other categories skip the refresh.
                SessionDownloadedListener(sessionsViewModel, sessionStateViewModel)(sessionId)
                categorySessions.find { it.id == sessionId }?.let {
                    sessionStateViewModel.updateSession(it, categorySessions)
                }
            }

            override fun onDownloadFailed(sessionId: Int) {
                SessionDownloadFailedListener(sessionsViewModel, context, sessionStateViewModel)(sessionId)
                categorySessions.find { it.id == sessionId }?.let {
                    sessionStateViewModel.updateSession(it, categorySessions)
                }
            }
        })
    }
    // The onboarding overlay over the sessions list is shown only while this tab is open.
    DisposableEffect(Unit) {
        // The flag is set on entering and cleared on dispose, so it is true only while the tab is
        // composed.
        ScreenOverlayManager.onSessionsFirst.value = true
        onDispose { ScreenOverlayManager.onSessionsFirst.value = false }
    }

    if (showDeleteSessionDialog.value)
        DeleteSessionDialog(showDeleteSessionDialog) {
            sessionSelectedForDeletion.value?.let { session ->
                sessionsViewModel.deleteSessionItemFromDownloads(session)
                // A null id is stored as -1 in the preference, but the file name comes from
                // toString. For example, id 42 gives the file filesDir/42.
                AppPreferences.removeDownloadedFile(session.id ?: -1)
                val file = File(context.findActivity().filesDir, session.id.toString())
                // The downloads entry and the preference are removed whatever happens here. The
                // row's state is refreshed only if the file was actually deleted, and otherwise a
                // toast is shown.
                if (file.delete())
                    sessionStateViewModel.updateSession(session, categorySessions)
                else {
                    context.makeToast(context.getString(R.string.media_is_not_deleted))
                }
            }
        }

    // Play is offered if the session's free flag is true, with null counting as not free, or if
    // the user is subscribed.
    if (bottomSheetState.visible)
        InfoBottomSheet(
            imageUrl = infoSession.value.sessionImageUrl,
            name = infoSession.value.audioFileName ?: "",
            info = infoSession.value.sessionInfo ?: "",
            playAction = {
                closeBottomSheet(coroutineScope, bottomSheetState)
                coroutineScope.launch {
                    // infoSession.value is read when the coroutine runs, after the sheet has been
                    // asked to close.
                    playSession(infoSession.value, mainNavigator, playerViewModel)
                }
            },
            bottomSheetState = bottomSheetState,
            showPlayButton = infoSession.value.free ?: false || AppPreferences.isUserSubscribed
        )

    Column(modifier = Modifier.fillMaxSize().topPadding()) {
        // Each category pick replaces the list's contents rather than appending to them.
        // sessionsLoaded becomes true only when the category has at least one session, so a
        // category with zero sessions leaves it false.
        CategoryPickerRow(
            modifier = Modifier.fillMaxWidth(),
            initItemFun = { category ->
                categorySessions.clear()
                categorySessions.addAll(
                    sessionsViewModel.getSessionsForCategory(category.id).map { it.toSessionItem() }
                )
                ScreenOverlayManager.sessionsLoaded.value = categorySessions.isNotEmpty()
            }
        )
        // Download and the two monitoring callbacks are shared action objects. Play launches
        // playSession in the tab's coroutine scope, so it is cancelled if the tab leaves
        // composition.
        SessionColumn(
            modifier = Modifier.fillMaxSize(),
            state = appStateViewModel.sessionsColumnState,
            collection = categorySessions,
            clickOnDownload = DownloadSessionAction,
            clickOnPlay = { session ->
                coroutineScope.launch {
                    playSession(session, mainNavigator, playerViewModel)
                }
            },
            clickOnRemove = { session ->
                sessionSelectedForDeletion.value = session
                showDeleteSessionDialog.value = true
            },
            addMonitoringForId = AddMonitoringForIdAction,
            removeMonitoringForId = RemoveMonitoringForIdAction,
            infoBottomSheetListener = { session ->
                infoSession.value = session
                peekBottomSheet(coroutineScope, bottomSheetState)
            }
        )
    }
}
