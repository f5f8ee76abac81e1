/*
 * Builds the search screen, which filters the activity-scoped session list by file name as the
 * user types and shows the matches in a session column. The matches live in
 * AppStateViewModel.searchResult, which is shared with the download listener, the delete dialog
 * and the column. The query and its matches are copied into SessionsViewModel after each edit, so
 * a later visit restores them, and they are wiped on ON_DESTROY. On entry a LaunchedEffect starts
 * download monitoring, registers a SessionManager listener and rebuilds the list before focusing
 * the field. A DisposableEffect unregisters that listener when the screen leaves composition.
 */
package com.app.features.view.composables.screens

import android.widget.Toast
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.app.R
import com.app.core.extension.closeKeyboardAndDo
import com.app.core.extension.findActivity
import com.app.core.extension.makeToast
import com.app.core.extension.topPadding
import com.app.features.model.DownloadedSessionItem
import com.app.features.model.SessionItem
import com.app.features.util.AnalyticsManager
import com.app.features.util.AppPreferences
import com.app.features.util.DownloadMonitoringManager
import com.app.features.util.NavDrawerManager
import com.app.features.util.SessionManager
import com.app.features.util.TopBarManager
import com.app.features.view.composables.components.BackgroundImage
import com.app.features.view.composables.components.OnLifecycleEvent
import com.app.features.view.composables.components.SessionColumn
import com.app.features.view.composables.destinations.PlayerDestination
import com.app.features.view.composables.dialogs.DeleteSessionDialog
import com.app.features.view.composables.dialogs.InfoBottomSheet
import com.app.features.view.composables.navigation.MainNavGraph
import com.app.features.viewModel.AppStateViewModel
import com.app.features.viewModel.PlayerViewModel
import com.app.features.viewModel.SessionStateViewModel
import com.app.features.viewModel.SessionsViewModel
import com.app.ui.theme.primaryBright
import com.app.ui.theme.searchFieldColor
import com.dokar.sheets.rememberBottomSheetState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.LocalDim

/**
 * Composable destination in MainNavGraph; it takes only the navigator and reads all other state
 * from activity-scoped view models and global managers.
 */
@MainNavGraph
@Composable
fun SearchScreen(navigator: DestinationsNavigator) {
    val context = LocalContext.current
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    val coroutineScope = rememberCoroutineScope()
    // All four view models are taken from the activity's ViewModelStoreOwner, not the navigation
    // entry, so other screens that do the same see the same instances and the same lists.
    val sessionsViewModel = viewModel<SessionsViewModel>(context.findActivity() as ViewModelStoreOwner)
    val viewModel = viewModel<AppStateViewModel>(context.findActivity() as ViewModelStoreOwner)
    val sessionStateViewModel = viewModel<SessionStateViewModel>(context.findActivity() as ViewModelStoreOwner)
    val playerViewModel = viewModel<PlayerViewModel>(context.findActivity() as ViewModelStoreOwner)

    // Restores the last saved query with all of it selected, so a new keystroke replaces it; for a
    // saved "yoga" the selection is TextRange(0, 4).
    val searchText = remember {
        mutableStateOf(
            TextFieldValue(
                text = sessionsViewModel.searchSavedInput,
                selection = TextRange(0, sessionsViewModel.searchSavedInput.length)
            )
        )
    }
    // Set on ON_DESTROY so that a text change arriving afterwards still filters the list but does
    // not write the query back into the saved fields that were just cleared.
    val isDestroying = remember { mutableStateOf(false) }

    val showDeleteSessionDialog = remember { mutableStateOf(false) }
    val sessionSelectedForDeletion = remember { mutableStateOf<SessionItem?>(null) }
    val focusRequester = remember { FocusRequester() }

    val bottomSheetState = rememberBottomSheetState()
    val sessionItem = remember { mutableStateOf(SessionItem()) }

    // Kept in remembered state so the exact instance that LaunchedEffect registers is the one
    // onDispose unregisters; a new object on each recomposition could not be removed.
    val sessionDownloadListener = remember {
        mutableStateOf(object : SessionManager.DownloadListener {
            override fun onDownloadComplete(sessionId: Int) {
                // Only ids that are currently in searchResult are handled; a completed download
                // for a filtered-out session is ignored here.
                viewModel.searchResult.find { it.id == sessionId }?.let { item ->
                    sessionsViewModel.insertSessionInDownloads(DownloadedSessionItem(item))
                    // updateSession receives the whole searchResult list so the row for this
                    // session can be refreshed in the list the column is showing.
                    sessionStateViewModel.updateSession(item, viewModel.searchResult)
                }
            }

            override fun onDownloadFailed(sessionId: Int) {
                // A failed download is not added to downloads; the user gets a toast and the row
                // is refreshed so it leaves its downloading state.
                viewModel.searchResult.find { it.id == sessionId }?.let { item ->
                    Toast.makeText(context, "Failed to download ${item.audioFileName}", Toast.LENGTH_SHORT)
                        .show()
                    sessionStateViewModel.updateSession(item, viewModel.searchResult)
                }
            }
        })
    }

    // The top-bar back icon hides the keyboard first and then pops the back stack through
    // SearchBackAction, without checking the navigation drawer.
    TopBarManager.SetupTopBar(context.getString(R.string.app_name), R.drawable.ic_back, {
        context.closeKeyboardAndDo(SearchBackAction(navigator, backDispatcher))
    })
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // On destroy the saved query and matches are reset, so the next search screen
                // starts from the full session list with an empty field.
                isDestroying.value = true
                sessionsViewModel.searchSavedInput = ""
                sessionsViewModel.searchResultsSaved = emptyList()
            }

            else -> {}
        }
    }
    // Keyed on Unit, so this runs once each time the screen enters composition. Monitoring is
    // started on the shared list before it is cleared and refilled. The refill uses the saved
    // matches when there are any, otherwise the full sessionsList, and a null sessionsList yields
    // an empty list. A last query that matched nothing also saved an empty list, so that case
    // restores the full list.
    LaunchedEffect(Unit) {
        DownloadMonitoringManager.startMonitoring(viewModel.searchResult)
        SessionManager.registerListener(sessionDownloadListener.value)
        AnalyticsManager.trackOpenPage("Search")
        viewModel.searchResult.clear()
        if (sessionsViewModel.searchResultsSaved.isEmpty()) {
            viewModel.searchResult.addAll(sessionsViewModel.sessionsList.value ?: emptyList())
        } else {
            viewModel.searchResult.addAll(sessionsViewModel.searchResultsSaved)
        }
        // Focus is requested only after a 450 ms pause, after the list has been rebuilt.
        delay(450)
        focusRequester.requestFocus()
    }
    // Leaving the screen removes the listener that the effect above registers on each visit.
    DisposableEffect(Unit) {
        onDispose { SessionManager.unregisterListener(sessionDownloadListener.value) }
    }

    // Remembered per navigator; system back closes an open navigation drawer instead of leaving,
    // and otherwise pops the back stack.
    val backPress = remember<() -> Unit>(navigator) {
        {
            if (NavDrawerManager.isOpen) {
                NavDrawerManager.toggleDrawer()
            } else {
                navigator.popBackStack()
            }
        }
    }
    BackHandler(onBack = backPress)

    // The dialog is shown while the flag is true and gets the flag so it can close itself; the
    // confirm lambda acts on whichever session clickOnRemove stored last.
    if (showDeleteSessionDialog.value)
        DeleteSessionDialog(showDeleteSessionDialog) {
            sessionSelectedForDeletion.value?.let { session ->
                sessionsViewModel.deleteSessionItemFromDownloads(session)
                // A session without an id is passed to removeDownloadedFile as -1.
                AppPreferences.removeDownloadedFile(session.id ?: -1)
                // The downloaded audio is stored in the activity's filesDir under a file named by
                // the session id.
                val file = File(context.findActivity().filesDir, session.id.toString())

                // The row state is refreshed only when the file was actually deleted; otherwise
                // the download record and preference entry are already gone but a toast reports
                // the media as not deleted.
                if (file.delete())
                    sessionStateViewModel.updateSession(session, viewModel.searchResult)
                else {
                    context.makeToast(context.getString(R.string.media_is_not_deleted))
                }
            }
        }

    if (bottomSheetState.visible)
        // Shown only while the sheet is visible; the play action closes the sheet, queues the one
        // selected session as the playlist and opens the player. Elvis binds tighter than ||, so
        // play is offered when the session is free or the user is subscribed, and a null free flag
        // counts as not free.
        InfoBottomSheet(
            imageUrl = sessionItem.value.sessionImageUrl,
            name = sessionItem.value.audioFileName ?: "",
            info = sessionItem.value.sessionInfo ?: "",
            playAction = {
                closeBottomSheet(coroutineScope, bottomSheetState)
                playerViewModel.setPlaylistToPlay(listOf(sessionItem.value))
                navigator.navigate(PlayerDestination(), true)
            },
            bottomSheetState = bottomSheetState,
            showPlayButton = sessionItem.value.free ?: false || AppPreferences.isUserSubscribed
        )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(primaryBright)
            .topPadding()
    ) {
        // Background image sits under the column inside the padded Box; imePadding on the column
        // keeps the list above the keyboard.
        BackgroundImage()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Search Bar
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(primaryBright)
                    .padding(horizontal = 16.dp, vertical = 20.dp)
            ) {
                // Every change to the field value, including cursor or selection moves, rebuilds
                // searchResult from the full sessionsList by case-insensitive substring on
                // audioFileName. For example "sea" matches "Deep Sea Sleep". Sessions with a null
                // name never match, and an empty query keeps every named session. The list then
                // scrolls to the top, and unless the screen is being destroyed the text and a copy
                // of the matches are saved.
                BasicTextField(
                    value = searchText.value,
                    onValueChange = {
                        searchText.value = it
                        viewModel.searchResult.clear()
                        val searchResult = sessionsViewModel.sessionsList.value?.filter { item ->
                            item.audioFileName?.contains(it.text, ignoreCase = true) == true
                        } ?: emptyList()
                        viewModel.searchResult.addAll(searchResult)
                        coroutineScope.launch { viewModel.searchColumnState.scrollToItem(0) }
                        if (isDestroying.value) {
                            // Skips only the saving; the filtering above has already replaced
                            // searchResult.
                            return@BasicTextField
                        }
                        sessionsViewModel.searchSavedInput = it.text
                        sessionsViewModel.searchResultsSaved = viewModel.searchResult.toList()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .height(LocalDim.current.dimens_40)
                        .background(searchFieldColor, RoundedCornerShape(LocalDim.current.dimens_8))
                        .padding(LocalDim.current.dimens_10),
                    textStyle = LocalTextStyle.current.copy(color = Color.White),
                    singleLine = true,
                    cursorBrush = SolidColor(Color.LightGray),
                    decorationBox = { innerTextField ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter = painterResource(R.drawable.ic_search_light),
                                contentDescription = stringResource(R.string.search_icon),
                                modifier = Modifier.width(LocalDim.current.dimens_15)
                            )
                            Spacer(modifier = Modifier.width(LocalDim.current.dimens_8))
                            Box {
                                // The placeholder is drawn in the same Box as the inner text field
                                // and only while the text is empty, so it disappears with the
                                // first character.
                                if (searchText.value.text == "") {
                                    Text(
                                        text = stringResource(R.string.search_for_session),
                                        modifier = Modifier
                                            .alpha(0.5f)
                                            .align(Alignment.CenterStart),
                                        color = Color.White,
                                        fontSize = 15.sp,
                                        letterSpacing = (-0.01).sp,
                                        lineHeight = 18.sp
                                    )
                                }
                                innerTextField()
                            }
                        }
                    }
                )
            }
            // The column's scroll state lives in AppStateViewModel, so the position survives
            // recomposition; rows add and remove themselves from download monitoring by id.
            SessionColumn(
                modifier = Modifier.fillMaxSize(),
                state = viewModel.searchColumnState,
                collection = viewModel.searchResult,
                clickOnDownload = {
                    context.closeKeyboardAndDo {
                        // The result of the download is not handled here; it comes back through
                        // the listener registered on entry.
                        SessionManager.downloadSession(it)
                    }
                },
                clickOnPlay = {
                    context.closeKeyboardAndDo {
                        coroutineScope.launch {
                            // playSession runs in the screen's coroutine scope after the keyboard
                            // has closed.
                            playSession(it, navigator, playerViewModel)
                        }
                    }

                },
                clickOnRemove = {
                    context.closeKeyboardAndDo {
                        // The session is stored before the dialog flag is set, so the dialog's
                        // confirm lambda finds it.
                        sessionSelectedForDeletion.value = it
                        showDeleteSessionDialog.value = true
                    }
                },
                addMonitoringForId = { DownloadMonitoringManager.addMonitoringForId(it) },
                removeMonitoringForId = { DownloadMonitoringManager.removeMonitoringForId(it) },
                infoBottomSheetListener = {
                    sessionItem.value = it
                    peekBottomSheet(coroutineScope, bottomSheetState)
                })
        }
    }
}

/**
 * Function object used by the top-bar back icon; it only pops the navigator's back stack and does
 * not use the dispatcher it holds.
 */
private class SearchBackAction(
    private val navigator: DestinationsNavigator,
    private val backDispatcher: OnBackPressedDispatcher?,

    ) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack()
    }
}
