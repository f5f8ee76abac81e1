/*
 * Renders the dashboard's playlist tab: a button that creates an empty playlist, the signed-in
 * user's favourites, and the user's playlists. All view models are activity-scoped. A
 * LaunchedEffect that runs once logs the page view, mirrors the observed playlists into a local
 * list, shows failures as toasts, and then requests the playlists. Tapping a playlist loads it
 * into the shared PlaylistViewModel before navigating, which is how the Playlist screen knows what
 * to show. Creating a playlist adds it and then requests the list again so the new entry can
 * appear.
 */
package com.app.features.view.composables.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.core.extension.findActivity
import com.app.core.extension.observe
import com.app.core.extension.topPadding
import com.app.features.model.PlaylistSessionItemList
import com.app.features.model.SessionItem
import com.app.features.util.AnalyticsManager
import com.app.features.util.AppPreferences
import com.app.features.util.Constants
import com.app.features.util.TopBarManager
import com.app.features.view.composables.components.FavoriteItem
import com.app.features.view.composables.components.PlaylistListColumn
import com.app.features.view.composables.destinations.PlaylistDestination
import com.app.features.view.composables.dialogs.RenamePlaylistDialog
import com.app.features.view.composables.navigation.DashboardNavGraph
import com.app.features.viewModel.PlayerViewModel
import com.app.features.viewModel.PlaylistViewModel
import com.app.features.viewModel.SessionsViewModel
import com.app.features.viewModel.YourPlaylistsViewModel
import kotlinx.coroutines.launch

/**
 * Third tab of the dashboard: a signed-in user's favourites (a tap plays one) and the user's
 * playlists (a tap opens the playlist).
 */
@DashboardNavGraph
@Composable
fun Playlists() {
    val context = LocalContext.current
    val mainNavigator = LocalMainNavigator.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // These come from the activity's store, so the PlaylistViewModel filled here is the same
    // instance the Playlist screen reads.
    val yourPlaylistsViewModel: YourPlaylistsViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val playlistViewModel: PlaylistViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val sessionsViewModel: SessionsViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val playerViewModel: PlayerViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    // Collected as state, so the favourites section recomposes whenever favoriteSessions emits;
    // unlike playlists, it needs no observer.
    val favorites by sessionsViewModel.favoriteSessions.collectAsState()
    val coroutineScope = rememberCoroutineScope()

    // Cleared and refilled on every emission of _playlists, so it always equals the latest list
    // delivered.
    val playlists = remember { mutableStateListOf<PlaylistSessionItemList>() }
    val showCreatePlaylistDialog = remember { mutableStateOf(false) }

    TopBarManager.SetupTopBar(
        title = stringResource(R.string.app_name),
        leftIcon = R.drawable.ic_icon,
        onLeftIconClick = ToggleDrawerAction
    )

    // Keyed on Unit, so it runs once per entry into composition. Both observers are registered
    // before getPlaylists is called, so its response reaches a live observer.
    LaunchedEffect(Unit) {
        AnalyticsManager.trackOpenPage(Constants.PAGE_PLAYLIST)
        lifecycleOwner.observe(yourPlaylistsViewModel._playlists) { list ->
            playlists.clear()
            playlists.addAll(list)
        }
        // Each failure is shown as a short toast of its toString().
        lifecycleOwner.observe(yourPlaylistsViewModel.failure) { failure ->
            Toast.makeText(context, failure.toString(), Toast.LENGTH_SHORT).show()
        }
        yourPlaylistsViewModel.getPlaylists()
    }

    if (showCreatePlaylistDialog.value) {
        // Reuses the rename dialog with an empty initial name to name a new playlist. On confirm
        // it adds the playlist and then requests the whole list again.
        RenamePlaylistDialog(
            setShowDialog = { showCreatePlaylistDialog.value = it },
            title = context.getString(R.string.new_playlist),
            initialName = "",
            onConfirm = { name ->
                yourPlaylistsViewModel.addEmptyPlaylist(name)
                yourPlaylistsViewModel.getPlaylists()
            }
        )
    }

    Column(modifier = Modifier.fillMaxSize().topPadding()) {
        Button(
            onClick = { showCreatePlaylistDialog.value = true },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(text = stringResource(R.string.create_new_playlist))
        }
        // Favourites appear only for a logged-in user who has at least one; otherwise the
        // playlists take all the space below the button.
        if (AppPreferences.isUserLogged && favorites.isNotEmpty()) {
            Text(
                text = stringResource(R.string.favorites),
                color = Color.White,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            // Up to half the height, scrolling; the playlists get the rest.
            Column(modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState())) {
                // Each tap launches playSession in rememberCoroutineScope's scope, which is
                // cancelled if this screen leaves composition.
                favorites.forEach { session ->
                    FavoriteItem(
                        modifier = Modifier.clickableNoRipple {
                            coroutineScope.launch { playSession(session, mainNavigator, playerViewModel) }
                        },
                        sessionItem = session,
                        onRemoveClicked = sessionsViewModel::removeFavorites
                    )
                }
            }
        }
        // On a tap, the playlist's info and contents are set synchronously, and getPlaylistById
        // then asks for it again by id. As a result, the Playlist screen has values to seed its
        // state with at first composition. weight(1f) lets this list take the height left after
        // the button and the favourites.
        PlaylistListColumn(
            playlists = playlists,
            onPlaylistClick = { playlist ->
                // The playlist screen edits whatever PlaylistViewModel holds.
                playlistViewModel.playlistInfo.value = playlist.playlistItem
                playlistViewModel.setPlaylist(playlist)
                playlistViewModel.getPlaylistById(playlist.playlistItem.id)
                mainNavigator.navigate(PlaylistDestination)
            },
            isSessionScreen = true,
            sessionItem = SessionItem(),
            modifier = Modifier.weight(1f)
        )
    }
}
