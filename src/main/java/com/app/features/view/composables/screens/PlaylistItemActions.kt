package com.app.features.view.composables.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.app.R
import com.app.core.extension.makeToast
import com.app.features.model.PlaylistSessionItem
import com.app.features.viewModel.AppStateViewModel
import com.app.features.viewModel.PlaylistViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Long press on a playlist row: a menu to reorder the playlist or remove the session from it.
 * Offline, playlists can't change, so only a toast is shown; while reordering it does nothing.
 */
fun itemLongClick(
    appStateViewModel: AppStateViewModel,
    context: Context,
    isReordering: MutableState<Boolean>,
    item: PlaylistSessionItem,
    playlistViewModel: PlaylistViewModel,
    isOffline: MutableState<Boolean>
): () -> Unit = {
    if (isOffline.value) {
        context.makeToast(context.getString(R.string.no_internet))
    } else if (!isReordering.value) {
        // The bars are dimmed like the content under the dialog.
        appStateViewModel.showDarkOverlay = true
        MaterialAlertDialogBuilder(context)
            .setTitle(item.sessionItem.audioFileName)
            .setItems(
                arrayOf(
                    context.getString(R.string.reorder),
                    context.getString(R.string.remove_from_playlist)
                )
            ) { _, which ->
                when (which) {
                    0 -> isReordering.value = true
                    1 -> playlistViewModel.deleteSessionFromPlaylist(item)
                }
            }
            .setOnDismissListener { appStateViewModel.showDarkOverlay = false }
            .show()
    }
}

/**
 * Drag start callback of a playlist row's handle; the reorder state moves the row itself.
 */
fun dragStarted(): (Offset) -> Unit = {}

/**
 * Drag stop callback of a playlist row's handle; the reorder state moves the row itself.
 */
fun dragStopped(): () -> Unit = {}
