/*
 * Builds the rows of a lazy activity list from a snapshot list of session items, as a function
 * value that can be passed where LazyListScope content is expected. Each item becomes either a
 * streak-saved row or an activity row with play and share callbacks. Composing the last loaded row
 * asks the view model for the next page, and a loader row is appended while the view model reports
 * loading. Play checks the subscription before handing the session to the player view model and
 * navigating. Share uses the shared isShareActivityDone flag so that only one chooser can be
 * launched until something sets the flag back to true.
 */
package com.app.features.view.composables.screens

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier

import com.app.R
import com.app.core.extension.makeToast
import com.app.features.model.ActivitySessionItem
import com.app.features.util.AppPreferences
import com.app.features.util.Constants
import com.app.features.util.PaymentManager
import com.app.features.view.composables.destinations.PlayerDestination
import com.app.features.view.composables.items.ActivityItem
import com.app.features.viewModel.ActivityViewModel
import com.app.features.viewModel.PlayerViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implementing the function type lets an instance stand in for a content lambda, and the
 * constructor holds every dependency the row callbacks capture.
 */
@Suppress("FunctionName")
internal class ActivityListContent(
    private val activityListState: SnapshotStateList<ActivitySessionItem>,
    private val activityViewModel: ActivityViewModel,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val playerViewModel: PlayerViewModel,
    private val navigator: DestinationsNavigator,
    private val activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val isShareActivityDone: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    /**
     * Runs on each rebuild of the list content, adding one indexed item per list element and then,
     * optionally, a loader item.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.itemsIndexed(activityListState) { index, item ->
            // Request the next page once the last loaded item is composed
            if (index >= activityListState.size - 1) {
                // With 20 items, index 19 passes 19 >= 19 and 19 is sent. An empty list adds no
                // items, so no page request is made.
                activityViewModel.loadNextPage(index)
            }
            // Streak-save entries show only their time, using the streak-freeze format, and have
            // no play or share actions.
            if (item.isSaveStreak) {
                StreakSavedItem(Constants.streakFreezeUsedTimeFormat.format(item.timePlayed))
            } else {
                ActivityItem(
                    modifier = Modifier.fillMaxWidth(),
                    item = item,
                    listenedDataString = when {
                        // The unsynced case is checked first, so an unsynced item shows "Not
                        // synced" even if it also has a percentage.
                        !item.isSynced -> "${Constants.activityTimeFormat.format(item.timePlayed)}  |  Not synced"

                        // For example, a percentListened of 75 gives "<time>  |  75% Listened".
                        item.percentListened != null -> "${Constants.activityTimeFormat.format(item.timePlayed)}  |  ${item.percentListened}% Listened"

                        else -> Constants.activityTimeFormat.format(item.timePlayed)
                    },
                    onClickPlay = {
                        if (!AppPreferences.isUserSubscribed && item.sessionItem.free == false) {
                            // A session counts as locked only when the user is not subscribed and
                            // its free flag is exactly false, so a null flag is still playable.
                            context.makeToast(context.getString(R.string.session_is_locked))
                            // launch returns immediately, so the click handler never waits for the
                            // payment sheet.
                            coroutineScope.launch {
                                PaymentManager.openPaymentSheet()
                            }
                        } else {
                            // The player receives a one-item playlist holding this session before
                            // the player screen is opened.
                            playerViewModel.setPlaylistToPlay(listOf(item.sessionItem))
                            navigator.navigate(PlayerDestination(), true)
                        }
                    },
                    onClickShare = {
                        if (isShareActivityDone.value) {
                            val appName = context.getString(R.string.app_name)
                            val appStoreUrl = context.resources?.getString(R.string.appStoreRateUrlGoogle)
                            val sendIntent: Intent = Intent().apply {
                                action = Intent.ACTION_SEND
                                type = context.getString(R.string.text_plain)
                                putExtra(Intent.EXTRA_SUBJECT, appName)
                                putExtra(
                                    Intent.EXTRA_TEXT,
                                    context.getString(
                                        R.string.listening_to_and_feeling_good,
                                        item.sessionItem.audioFileName,
                                        appName,
                                        appStoreUrl
                                    )
                                )
                            }
                            // The flag is cleared before launching, so further share taps do
                            // nothing until it is set back to true.
                            isShareActivityDone.value = false
                            // Launching through the activity result launcher lets the screen
                            // receive a result when the share chooser closes.
                            activityLauncher.launch(
                                Intent.createChooser(
                                    sendIntent,
                                    context.getString(R.string.share_using)
                                )
                            )
                        }
                    },
                )
            }
        }
        // This is checked once per rebuild, and the loader always goes after every activity row.
        if (activityViewModel.state.isLoading) {
            lazyColumn.item { Loader() }
        }
    }
}
