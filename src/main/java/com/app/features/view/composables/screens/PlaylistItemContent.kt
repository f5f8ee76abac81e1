/*
 * Renders one row of a reorderable playlist inside a lazy list, so that the row can be dragged
 * while reordering mode is on. The instance holds shared state, including the collection list, the
 * reordering and offline flags and the repeat counter, which invoke reads on each composition and
 * click. A tap outside reordering mode either opens the payment sheet or starts playback from the
 * tapped item, and long presses go to itemLongClick.
 */
package com.app.features.view.composables.screens

import android.content.Context
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.app.features.model.PlaylistSessionItem
import com.app.features.util.AppPreferences
import com.app.features.util.PaymentManager
import com.app.features.view.composables.items.PlaylistItem
import com.app.features.viewModel.AppStateViewModel
import com.app.features.viewModel.PlayerViewModel
import com.app.features.viewModel.PlaylistViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

class PlaylistItemContent(private val items: List<PlaylistSessionItem>, private val reorderableListState: ReorderableLazyListState, private val isReordering: MutableState<Boolean>, private val coroutineScope: CoroutineScope, private val playlistCollectionState: SnapshotStateList<PlaylistSessionItem>, private val navigator: DestinationsNavigator, private val repeatCounter: MutableIntState, private val playerViewModel: PlayerViewModel, private val appStateViewModel: AppStateViewModel, private val context: Context, private val playlistViewModel: PlaylistViewModel, private val isOffline: MutableState<Boolean>) {



    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items.
        val item = items[index]
        // The item id is the reorder key, so ids must be unique within the list for dragged rows
        // to be tracked.
        scope.ReorderableItem(
            state = reorderableListState,
            key = item.id
        ) { isDragging ->
            val elevation by animateDpAsState(if (isDragging) 4.dp else 0.dp)
            // Elevation animates from 0 to 4 dp while dragging. The handle accepts drags only
            // while isReordering is true, and dragStarted() and dragStopped() run during
            // composition to supply the callbacks.
            PlaylistItem(item = item, modifier = Modifier.shadow(elevation).draggableHandle(
                    onDragStarted = dragStarted(),
                    onDragStopped = dragStopped(),
                    enabled = isReordering.value
                ), onClick = {
                    if (!isReordering.value) {
                        // Locked items open the paywall for users without a subscription
                        if (!AppPreferences.isUserSubscribed && item.sessionItem.free == false){
                            // Only items whose free flag is exactly false are gated. A null flag
                            // falls through to playback.
                            coroutineScope.launch { PaymentManager.openPaymentSheet() }
                        }else {
                            // The position comes from playlistCollectionState rather than the
                            // index argument, so it follows that list's current order. indexOf
                            // yields -1 if the item is absent. The repeat mode is read at click
                            // time.
                            playPlaylist(
                                index = playlistCollectionState.indexOf(item),
                                items = playlistCollectionState,
                                navigator = navigator,
                                repeatMode = repeatCounter.intValue,
                                playerViewModel = playerViewModel
                            )
                        }
                    }
                }, onLongClick = itemLongClick(appStateViewModel, context, isReordering = isReordering, item = item, playlistViewModel = playlistViewModel, isOffline = isOffline), isReordering = isReordering)
        }
    }

}
