/*
 * Lets the user put one session into one of their playlists, or take it out of a playlist that
 * already holds it, and create new empty playlists. The screen shares an activity-scoped view
 * model, copies each emission of its playlists stream into a local state list that the playlist
 * column draws, and shows failures as toasts. Clicking a playlist that holds the session removes
 * it at once. Clicking any other playlist opens a confirmation dialog that adds the session and
 * navigates back. Each change is followed by getPlaylists() so the observed list reloads.
 */
package com.app.features.view.composables.screens

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel

import com.app.R
import com.app.core.extension.findActivity
import com.app.core.extension.observe
import com.app.core.extension.onBackPressed
import com.app.core.extension.topPadding
import com.app.features.model.PlaylistSessionItem
import com.app.features.model.PlaylistSessionItemList
import com.app.features.model.SessionItem
import com.app.features.util.TopBarManager
import com.app.features.view.composables.components.BackgroundImage
import com.app.features.view.composables.components.PlaylistListColumn
import com.app.features.view.composables.dialogs.RenamePlaylistDialog
import com.app.features.view.composables.navigation.MainNavGraph
import com.app.features.viewModel.YourPlaylistsViewModel
import com.app.ui.theme.velvet
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import unnamed.LocalDim

/**
 * Screen for adding a session to a playlist.
 * It displays a list of the user's playlists and allows them to add the selected session to one of them,
 * or to remove it from a playlist that already contains it.
 * It also provides an option to create a new playlist.
 *
 * @param selectedSessionItem The session item to be added to a playlist.
 * @param navigator Navigator for handling navigation actions.
 */
@MainNavGraph
@Composable
fun PlaylistAdd(selectedSessionItem: SessionItem, navigator: DestinationsNavigator) {

    // Obtain ViewModel scoped to the Activity
    val context = LocalContext.current
    // The cast requires the hosting activity to be a ViewModelStoreOwner and throws otherwise;
    // using the activity as owner makes the view model outlive this screen.
    val activity = context.findActivity() as ViewModelStoreOwner

    // Scoping to the activity returns the same instance to every screen that asks with this owner,
    // so playlists loaded elsewhere are already present here; default creation extras are passed
    // when the activity provides them, otherwise empty extras.
    val viewModel: YourPlaylistsViewModel = viewModel(
        viewModelStoreOwner = activity,
        extras = if (activity is HasDefaultViewModelProviderFactory) {
            activity.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    )

    // Local snapshot of the playlists; it is rebuilt on every emission so the column recomposes
    // with the current contents.
    val playlistsWithSessions = remember { mutableStateListOf<PlaylistSessionItemList>() }
    // Remembered without a key, so a later change of the selectedSessionItem argument is not
    // picked up while this composition lives.
    val selectedSession = remember { mutableStateOf(selectedSessionItem) }
    // Playlist awaiting confirmation; null means no add is pending, and the dialog below will not
    // show.
    val selectedPlaylist = remember { mutableStateOf<PlaylistSessionItemList?>(null) }

    val showCreatePlaylistDialog = remember { mutableStateOf(false) }
    val showAddToPlaylistDialog = remember { mutableStateOf(false) }

    val lifecycleOwner = LocalLifecycleOwner.current

    // May be null when no dispatcher owner is provided; it is passed on as is to onBackPressed.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // The system back gesture pops the navigator directly, while the top-bar icon goes through
    // onBackPressed with the dispatcher.
    BackHandler(enabled = true) {
        navigator.popBackStack()
    }

    TopBarManager.SetupTopBar(
        title = context.getString(R.string.add_to_playlist),
        leftIcon = R.drawable.ic_back,
        onLeftIconClick = { navigator.onBackPressed(backDispatcher) },
    )

    // Keyed on Unit, so both observers are registered once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        lifecycleOwner.observe(viewModel._playlists) { playlists ->
            playlistsWithSessions.clear()
            // A null emission leaves the list empty after the clear above.
            playlists?.let { playlistsWithSessions.addAll(it) }
        }
        // Any failure is shown using its toString() text.
        lifecycleOwner.observe(viewModel.failure) { failure ->
            Toast.makeText(context, failure.toString(), Toast.LENGTH_SHORT).show()
        }
    }


    if (showCreatePlaylistDialog.value) {
        // Confirming creates an empty playlist with the entered name and then reloads, so the new
        // playlist appears through the observer above.
        RenamePlaylistDialog(
            setShowDialog = { showCreatePlaylistDialog.value = it },
            title = context.getString(R.string.new_playlist),
            initialName = "",
            onConfirm = { newPlaylistName ->
                viewModel.addEmptyPlaylist(newPlaylistName)
                viewModel.getPlaylists()
            },
        )
    }

    // Both conditions are required; the non-null check here is what the !! reads in the confirm
    // handler rely on.
    if (showAddToPlaylistDialog.value && selectedPlaylist.value != null) {
        // On confirm, the new entry's orderInPlaylist is the playlist's current session count, so
        // a playlist with three sessions gets order 3. The entry is sent with the playlist's
        // externalId, then the list reloads, the dialog closes and the screen navigates back.
        AlertDialog(
            onDismissRequest = { showAddToPlaylistDialog.value = false },
            confirmButton = {
                Button(
                    onClick = {
                        val newPlaylistSessionItem = PlaylistSessionItem(
                            sessionItem = selectedSession.value,
                            orderInPlaylist = selectedPlaylist.value!!.sessionItems.size,
                            playlistId = selectedPlaylist.value!!.playlistItem.id
                        )
                        viewModel.addToPlaylist(
                            newPlaylistSessionItem,
                            selectedPlaylist.value!!.playlistItem.externalId
                        )
                        viewModel.getPlaylists()
                        showAddToPlaylistDialog.value = false
                        navigator.onBackPressed(backDispatcher)
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = Color.White)
                ) {
                    Text(
                        stringResource(R.string.confirm),
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
            },
            dismissButton = {
                Button(
                    onClick = { showAddToPlaylistDialog.value = false },
                    colors = ButtonDefaults.buttonColors(containerColor = Color.White)
                ) {
                    // Cancel only closes the dialog; selectedPlaylist keeps its value until the
                    // next playlist click overwrites it.
                    Text(stringResource(R.string.cancel))
                }
            },
            text = {
                Text(
                    stringResource(
                        R.string.add_to_playlist_confirmation,
                        selectedPlaylist.value?.playlistItem?.name ?: "playlist"
                    ), fontSize = LocalDim.current.font_size_15
                )
            },
            containerColor = Color.White
        )

    }

    // Drawn before the Box so it sits behind all content.
    BackgroundImage(drawable = R.drawable.sessions_background)


    // The Box stacks the scrolling list column and the bottom-aligned button column on top of each
    // other.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .topPadding()
            .padding(horizontal = LocalDim.current.dimens_16),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.height(20.dp))


            // A click checks membership by equality of sessionItem with the selected session. A
            // match is removed without confirmation, and find takes the first matching entry if
            // several exist. A non-match stores the playlist and opens the confirmation dialog.
            PlaylistListColumn(
                playlists = playlistsWithSessions,
                onPlaylistClick = { playlist ->
                    if (playlist.sessionItems.any { it.sessionItem == selectedSession.value }) {
                        // Session is already in the playlist: remove it
                        val removedSessionItem =
                            playlist.sessionItems.find { it.sessionItem == selectedSession.value }
                        // Guards the find result, although the any() check above already found a
                        // match.
                        if (removedSessionItem != null) {
                            viewModel.removeFromPlaylist(removedSessionItem)
                            viewModel.getPlaylists()
                        }
                    } else {
                        // Ask for confirmation before adding the session to the clicked playlist
                        selectedPlaylist.value = playlist
                        // Setting this flag together with selectedPlaylist lets the dialog
                        // condition above pass on the next recomposition.
                        showAddToPlaylistDialog.value = true
                    }
                },
                isSessionScreen = false,
                sessionItem = selectedSession.value,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
            )
            // Leaves room beneath the list so its last items are not hidden under the overlaid
            // create button column.
            Spacer(modifier = Modifier.height(108.dp))


        }
        // Aligned to the bottom of the Box, this column floats over the end of the list area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only opens the name dialog; the playlist is created in that dialog's onConfirm.
            Button(
                onClick = { showCreatePlaylistDialog.value = true },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(LocalDim.current.dimens_56),
                shape = RoundedCornerShape(LocalDim.current.dimens_16),
                colors = ButtonDefaults.buttonColors(containerColor = velvet)
            ) {
                Text(
                    text = stringResource(id = R.string.create_new_playlist),
                    color = Color.White,
                    style = MaterialTheme.typography.headlineMedium,
                    fontSize = LocalDim.current.font_size_19
                )
            }

            // Keeps the button clear of the bottom edge of the screen.
            Spacer(modifier = Modifier.height(48.dp))

        }
    }
}
