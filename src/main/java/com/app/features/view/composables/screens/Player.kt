/*
 * Runs a full-screen audio player over a MediaPlayer created each time the screen is shown. It
 * plays PlayerViewModel's playlist from its start index with its repeat mode. PlayerControlsState
 * holds the index, repeats left, prepared and playing flags and slider position; PlayerState holds
 * the session, position, duration and background. A change of the current index restarts the
 * effect that resets the player and prepares the new source. The prepared listener then starts
 * playback, and completion moves on through playNext. reportListen runs before each move and on
 * dispose, while a one-second tick refreshes progress.
 */
package com.app.features.view.composables.screens

import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.imageLoader
import coil.request.ImageRequest
import com.app.R
import com.app.core.extension.findActivity
import com.app.core.extension.makeToast
import com.app.core.extension.topPadding
import com.app.features.model.SessionItem
import com.app.features.util.AnalyticsManager
import com.app.features.util.AppPreferences
import com.app.features.util.Constants
import com.app.features.util.TopBarManager
import com.app.features.view.composables.components.BackgroundImage
import com.app.features.view.composables.destinations.PlaylistAddDestination
import com.app.features.view.composables.navigation.MainNavGraph
import com.app.features.viewModel.PlayerControlsState
import com.app.features.viewModel.PlayerState
import com.app.features.viewModel.PlayerViewModel
import com.app.features.viewModel.PlaylistViewModel
import com.app.features.viewModel.SessionsViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

/**
 * Plays what PlayerViewModel holds, from its start index, as many times as its repeat mode says.
 * A downloaded session plays from its file, any other from its URL. Each session that ends (or is
 * left) is reported as a listen.
 */
@MainNavGraph
@Composable
fun Player(navigator: DestinationsNavigator) {
    val context = LocalContext.current
    // All three view models come from the activity's store, so the playlist set by the caller
    // before navigating is the one read here.
    val playerViewModel: PlayerViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val playlistViewModel: PlaylistViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val sessionsViewModel: SessionsViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val appName = stringResource(R.string.app_name_server)

    // The playlist is read once, when the screen enters composition; later changes to the view
    // model's list do not reach this screen.
    val sessions = remember { playerViewModel.playlistToPlay }
    // An empty playlist shows only the top bar with a back action, and returns before any player
    // is created.
    if (sessions.isEmpty()) {
        TopBarManager.SetupTopBar(
            title = stringResource(R.string.app_name),
            leftIcon = R.drawable.ic_back,
            onLeftIconClick = { navigator.popBackStack() }
        )
        return
    }
    val mediaPlayer = remember { MediaPlayer() }
    val playerControlsState = remember {
        mutableStateOf(PlayerControlsState(mediaPlayer).apply {
            // An out-of-range start index is clamped: with three sessions, a start index of 5
            // becomes 2 and one of -1 becomes 0.
            currentIndex = playerViewModel.startIndex.coerceIn(0, sessions.lastIndex)
            // repeatsLeft counts extra passes beyond the first. A repeat mode of 3 gives 2, so the
            // whole playlist plays three times; a repeat mode of 1 gives 0, a single pass.
            repeatsLeft = playerViewModel.repeatMode - 1
        })
    }
    val playerState = remember { mutableStateOf(PlayerState(sessions[playerControlsState.value.currentIndex])) }
    val session = playerState.value.session
    // The cover shadow animates between 4 and 16 dp as playback stops and starts.
    val coverShadow by animateDpAsState(if (playerControlsState.value.isPlaying) 16.dp else 4.dp, label = "coverShadow")

    // Reports the listen of the session shown, once, when it ends or the player moves on.
    val reportListen = remember<() -> Unit> {
        {
            val state = playerState.value
            // A zero position means nothing was heard, or the session was already reported.
            // Resetting the position to 0 at the end makes a second call, such as completion
            // followed by dispose, a no-op.
            if (state.positionMillis > 0) {
                val percent = state.percentListened
                if (AppPreferences.isUserLogged) {
                    // Logged-in users have the listen sent with its percent and get the listened
                    // seconds added. Logged-out users have it stored only through
                    // insertSessionInActivity. PlayerOfflineSessionSaver is built with the same
                    // percent and passed along with the send.
                    playlistViewModel.sendListenSessionToServer(
                        state.session,
                        appName,
                        percent,
                        PlayerOfflineSessionSaver(sessionsViewModel, percent)
                    )
                    playlistViewModel.addSecondsToServer(state.secondsListened, appName)
                } else {
                    playlistViewModel.insertSessionInActivity(state.session, percent)
                }
                state.positionMillis = 0
            }
        }
    }
    // Moves to the next session, starting the playlist again while repeats are left.
    val playNext = remember<() -> Unit> {
        {
            val controls = playerControlsState.value
            reportListen()
            // Example with three sessions and repeatsLeft 1: from index 2 the index goes back to 0
            // and repeatsLeft drops to 0. At the end of the next pass, playback stops.
            if (controls.currentIndex < sessions.lastIndex) {
                controls.currentIndex += 1
            } else if (controls.repeatsLeft > 0) {
                controls.repeatsLeft -= 1
                // Reaching this branch at index 0 means index 0 is also the last index. Setting it
                // to 0 again would not change the effect key, so nothing would be prepared.
                if (controls.currentIndex == 0) {
                    // A one-session playlist stays on its index, so it is restarted here.
                    mediaPlayer.seekTo(0)
                    mediaPlayer.start()
                } else {
                    controls.currentIndex = 0
                }
            } else {
                // Stops the progress ticks too, so the finished session is not reported again.
                controls.isPlaying = false
                controls.isPrepared = false
            }
        }
    }

    TopBarManager.SetupTopBar(
        title = session.audioFileName ?: "",
        leftIcon = R.drawable.ic_back,
        onLeftIconClick = { navigator.popBackStack() }
    )

    LaunchedEffect(Unit) {
        AnalyticsManager.trackOpenPage(Constants.PAGE_PLAYER)
        // Playback starts only from this listener, after prepareAsync finishes. Until then
        // isPrepared stays false, so the slider and play button leave the player alone.
        mediaPlayer.setOnPreparedListener {
            playerControlsState.value.isPrepared = true
            playerState.value.durationMillis = it.duration.toLong()
            it.start()
            playerControlsState.value.isPlaying = true
        }
        mediaPlayer.setOnCompletionListener {
            // Setting the position to the full duration makes the listen report cover the whole
            // session before playNext sends it.
            playerState.value.positionMillis = playerState.value.durationMillis
            playNext()
        }
        // One tick a second refreshes the progress from the player.
        flow {
            while (true) {
                emit(Unit)
                delay(1000)
            }
        }.collect(PlayerSessionProgressCollector(playerState, playerControlsState))
    }
    // Keyed on the current index, so each index change runs this again. It is also how the first
    // session is prepared.
    LaunchedEffect(playerControlsState.value.currentIndex) {
        val current = sessions[playerControlsState.value.currentIndex]
        if (current != playerState.value.session) {
            // A new PlayerState is made only for a different session. Its fresh position and
            // duration also re-key the cover and background effect below.
            playerState.value = PlayerState(current)
        }
        // isPrepared is cleared before reset so controls do not act on the player while it changes
        // source. reset returns the MediaPlayer to its idle state, the only state that accepts
        // setDataSource.
        playerControlsState.value.isPrepared = false
        mediaPlayer.reset()
        try {
            // audioSource picks the downloaded file when present and the URL otherwise.
            mediaPlayer.setDataSource(audioSource(context.findActivity().filesDir, current))
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            // A missing file or an unreachable URL leaves the player stopped on this session.
            context.makeToast("${current.audioFileName} could not be played")
        }
    }
    LaunchedEffect(session) {
        // The cover is loaded with hardware bitmaps turned off, so the result is a software
        // bitmap. Any drawable that is not a BitmapDrawable, or a failed load, passes null to
        // PlayerBackgroundUpdate.
        val result = context.imageLoader.execute(
            ImageRequest.Builder(context)
                .data(session.sessionImageUrl)
                .allowHardware(false)
                .build()
        )
        PlayerBackgroundUpdate(playerState)((result.drawable as? BitmapDrawable)?.bitmap)
    }
    DisposableEffect(Unit) {
        onDispose {
            // The final partial listen is reported before release, while the player state still
            // holds its position.
            reportListen()
            mediaPlayer.release()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        val background = playerState.value.background
        // With no bitmap in PlayerState, the default background image is drawn instead of the
        // faded cover.
        if (background != null) {
            Image(
                bitmap = background.asImageBitmap(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                alpha = 0.35f,
                modifier = Modifier.fillMaxSize()
            )
        } else {
            BackgroundImage()
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .topPadding()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .aspectRatio(1f)
            ) {
                PlayerCoverImage(coverShadow)(cover = session.sessionImageUrl ?: "")
            }
            Text(
                text = session.audioFileName ?: "",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 20.dp)
            )
            Slider(
                value = playerControlsState.value.sliderPosition,
                onValueChange = { position ->
                    playerControlsState.value.sliderPosition = position
                    if (playerControlsState.value.isPrepared) {
                        // The slider runs from 0 to 1, so it is scaled by the duration: 0.25 on a
                        // 240000 ms session seeks to 60000 ms. Before preparation, only the slider
                        // position moves.
                        mediaPlayer.seekTo((position * playerState.value.durationMillis).toInt())
                    }
                },
                modifier = Modifier.padding(top = 16.dp)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(text = formatMillis(playerState.value.positionMillis), color = Color.White, fontSize = 12.sp)
                Text(text = formatMillis(playerState.value.durationMillis), color = Color.White, fontSize = 12.sp)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextButton(
                    onClick = {
                        if (playerControlsState.value.currentIndex > 0) {
                            // The current session is reported before moving back. At index 0 the
                            // button does nothing.
                            reportListen()
                            playerControlsState.value.currentIndex -= 1
                        }
                    }
                ) {
                    Text(text = "Previous", color = Color.White)
                }
                Button(
                    onClick = {
                        val controls = playerControlsState.value
                        if (controls.isPrepared) {
                            // The play button uses the prepared flag to choose between toggling
                            // and restarting. It is false both before preparation and after the
                            // last session finished, and a non-zero duration tells the finished
                            // case apart.
                            if (controls.isPlaying) mediaPlayer.pause() else mediaPlayer.start()
                            controls.isPlaying = !controls.isPlaying
                        } else if (playerState.value.durationMillis > 0) {
                            // The last session had finished: play it again from the start.
                            mediaPlayer.seekTo(0)
                            mediaPlayer.start()
                            controls.isPrepared = true
                            controls.isPlaying = true
                        }
                    }
                ) {
                    Text(text = if (playerControlsState.value.isPlaying) "Pause" else "Play")
                }
                // Next follows the same path as a finished session, including repeats and the stop
                // at the end.
                TextButton(onClick = { playNext() }) {
                    Text(text = "Next", color = Color.White)
                }
            }
            TextButton(
                onClick = { navigator.navigate(PlaylistAddDestination(selectedSessionItem = session)) },
                modifier = Modifier.padding(top = 8.dp)
            ) {
                Text(text = stringResource(R.string.add_to_playlist), color = Color.White)
            }
        }
    }
}

/**
 * A downloaded session is stored as filesDir/<id>; any other one streams from its URL.
 */
private fun audioSource(filesDir: File, session: SessionItem): String {
    // The file name is the session id as text, so a session with id 42 is looked up as
    // filesDir/42. Without the file or a URL, an empty string is returned.
    val file = File(filesDir, session.id.toString())
    return if (file.exists()) file.absolutePath else session.audioFileUrl ?: ""
}

private fun formatMillis(millis: Long): String {
    // Whole seconds split into minutes and zero-padded seconds: 125000 ms gives "2:05". Minutes
    // are not wrapped into hours, so 3725000 ms gives "62:05".
    val seconds = millis / 1000
    return "%d:%02d".format(seconds / 60, seconds % 60)
}
