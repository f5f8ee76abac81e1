/*
 * Shows and edits the playlist held by the activity-scoped PlaylistViewModel. A LaunchedEffect
 * that runs once registers observers that copy the view model's playlist, info and repeat counter
 * into local Compose state. The list is re-sorted by orderInPlaylist each time it arrives.
 * Dragging reorders only the local list. The new order is written back only when Done ends
 * reordering: through updateSessionInDB for each item and updateListOrderOnServer for the whole
 * list. Rename and delete run through dialogs driven by boolean flags, and every row is drawn by
 * the lambda that PlaylistItemContent returns.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.R
import com.app.core.extension.findActivity
import com.app.core.extension.observe
import com.app.features.model.PlaylistSessionItem
import com.app.features.util.Constants
import com.app.features.view.composables.components.BackScreen
import com.app.features.view.composables.destinations.PlaylistAddMultipleDestination
import com.app.features.view.composables.dialogs.BasicAlertDialog
import com.app.features.view.composables.dialogs.RenamePlaylistDialog
import com.app.features.view.composables.navigation.MainNavGraph
import com.app.features.viewModel.AppStateViewModel
import com.app.features.viewModel.PlayerViewModel
import com.app.features.viewModel.PlaylistViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * One playlist, the one PlaylistViewModel holds: play it, set how often it repeats, reorder it,
 * add sessions to it, rename it and delete it.
 */
@MainNavGraph
@Composable
fun Playlist(navigator: DestinationsNavigator) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    // Each view model comes from the activity's store, so this screen gets the same instances that
    // Playlists filled before navigating here. The cast throws if findActivity returns something
    // that is not a ViewModelStoreOwner.
    val playlistViewModel: PlaylistViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val playerViewModel: PlayerViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val appStateViewModel: AppStateViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)

    // Local copy of the playlist, which drag reordering mutates directly. Every time the observed
    // playlist emits, it is cleared and refilled.
    val playlistCollectionState = remember { mutableStateListOf<PlaylistSessionItem>() }
    // Seeded from the current value so the title can show before the first observation arrives. It
    // falls back to an empty title if playlistInfo has no value yet.
    val playlistName = remember { mutableStateOf(playlistViewModel.playlistInfo.value?.name ?: "") }
    // Falls back to 1 when the view model holds no counter yet. It is shown as "Repeat x1" and
    // passed to playPlaylist as repeatMode.
    val repeatCounter = remember { mutableIntStateOf(playlistViewModel.repeatCounter.value ?: 1) }
    // True while rows can be dragged. The long-press menu in itemLongClick can also set it, and
    // that menu does nothing while it is true.
    val isReordering = remember { mutableStateOf(false) }
    // Connectivity is sampled once, when this state is first remembered.
    val isOffline = remember { mutableStateOf(!appStateViewModel.networkHandler.isConnected()) }
    val showRenameDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }

    val lazyListState = rememberLazyListState()
    // Moves one element. With from.index 3 and to.index 1, removeAt(3) takes the item out and
    // add(1, item) reinserts it, so the items formerly at 1 and 2 shift down by one. The indices
    // match list positions because the LazyColumn emits exactly one item per index.
    val reorderableListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        playlistCollectionState.add(to.index, playlistCollectionState.removeAt(from.index))
    }

    // Keyed on Unit, so the observers are registered once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        lifecycleOwner.observe(playlistViewModel.playlist) { list ->
            playlistCollectionState.clear()
            // The stored order decides the display, not the delivery order. For example, items
            // arriving with orders 2, 0, 1 are shown as 0, 1, 2.
            playlistCollectionState.addAll(list.sortedBy { it.orderInPlaylist })
        }
        lifecycleOwner.observe(playlistViewModel.playlistInfo) { playlistItem ->
            playlistName.value = playlistItem.name
        }
        lifecycleOwner.observe(playlistViewModel.repeatCounter) { counter ->
            repeatCounter.intValue = counter
        }
    }
    if (showRenameDialog.value) {
        // The dialog hides itself through setShowDialog. The new name reaches the title only
        // through the playlistInfo observer, because playlistName is not written here.
        RenamePlaylistDialog(
            setShowDialog = { showRenameDialog.value = it },
            title = context.getString(R.string.rename_playlist),
            initialName = playlistName.value,
            onConfirm = { name -> playlistViewModel.renamePlaylist(name) }
        )
    }
    if (showDeleteDialog.value) {
        // The dialog gets the flag itself so it can clear it. Popping the back stack is passed to
        // deletePlaylist as its callback rather than done right away.
        BasicAlertDialog(
            dialogState = showDeleteDialog,
            title = context.getString(R.string.delete_playlist),
            text = context.getString(R.string.delete_playlist_question, playlistName.value),
            leftText = context.getString(R.string.cancel),
            rightText = context.getString(R.string.delete),
            rightOnClick = { playlistViewModel.deletePlaylist { navigator.popBackStack() } }
        )
    }
    // The title follows playlistName, so a rename observed from the view model updates it.
    BackScreen(
        title = playlistName.value,
        page = Constants.PAGE_PLAYLIST,
        navigator = navigator
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Button(
                onClick = {
                    if (playlistCollectionState.isNotEmpty()) {
                        // Does nothing on an empty list. Otherwise it plays from the first item of
                        // the current local order, which includes any drags made so far.
                        playPlaylist(
                            index = 0,
                            items = playlistCollectionState,
                            navigator = navigator,
                            repeatMode = repeatCounter.intValue,
                            playerViewModel = playerViewModel
                        )
                    }
                }
            ) {
                Text(text = "Play")
            }
            // The label changes only when the view model's repeatCounter emits and the observer
            // above copies it.
            Button(onClick = { playlistViewModel.incRepeatCounter() }) {
                Text(text = "Repeat x${repeatCounter.intValue}")
            }
            // Pressing while reordering saves and then leaves reordering; pressing otherwise only
            // enters it. The order is rewritten as 0 to n-1 from list positions. For example,
            // after the third item is dragged to the top, its orderInPlaylist becomes 0 and the
            // former first item's becomes 1.
            Button(onClick = {
                if (isReordering.value) {
                    // The new order is stored locally and on the server once reordering ends.
                    playlistCollectionState.forEachIndexed { index, item ->
                        item.orderInPlaylist = index
                        playlistViewModel.updateSessionInDB(item)
                    }
                    // The server update is skipped when playlistInfo has no value, but the local
                    // writes above still happen.
                    playlistViewModel.playlistInfo.value?.let {
                        playlistViewModel.updateListOrderOnServer(playlistCollectionState.toList(), it)
                    }
                }
                isReordering.value = !isReordering.value
            }) {
                Text(text = if (isReordering.value) "Done" else "Reorder")
            }
        }
        // Opens PlaylistAddMultipleDestination on the same navigator this screen was given.
        Button(
            onClick = { navigator.navigate(PlaylistAddMultipleDestination) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
        ) {
            Text(text = context.getString(R.string.add_to_playlist))
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Button(onClick = { showRenameDialog.value = true }) {
                Text(text = context.getString(R.string.rename))
            }
            Button(onClick = { showDeleteDialog.value = true }) {
                Text(text = context.getString(R.string.delete))
            }
        }
        // Returns a per-row lambda, which is called below with the row's LazyItemScope as its
        // receiver and the row index.
        val itemContent = PlaylistItemContent(
            playlistCollectionState,
            reorderableListState,
            isReordering,
            coroutineScope,
            playlistCollectionState,
            navigator,
            repeatCounter,
            playerViewModel,
            appStateViewModel,
            context,
            playlistViewModel,
            isOffline
        )
        LazyColumn(
            state = lazyListState,
            modifier = Modifier.fillMaxSize()
        ) {
            // Keying by id lets a dragged row keep its identity as it moves. Compose requires keys
            // to be unique, so two items with the same id in the playlist would make the
            // LazyColumn throw.
            items(playlistCollectionState.size, key = { playlistCollectionState[it].id }) { index ->
                itemContent(this, index)
            }
        }
    }
}
