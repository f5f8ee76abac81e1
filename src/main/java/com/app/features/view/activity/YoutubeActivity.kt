/*
 * Shows a YouTube player on a black screen. onCreate reads the "youtubeUrl" extra and passes it to
 * YoutubeScreen. YoutubeScreen builds one YouTubePlayerView and hands it to
 * YouTubeVideoViewModel.initYoutubePlayer, along with a remembered FrameLayout, the lifecycle
 * owner and a hide-top-bar flag; the view model then drives playback. A second AndroidView hosts
 * that FrameLayout and fills the screen while the view model reports fullscreen. During
 * fullscreen, back leaves fullscreen instead of closing the activity.
 */
package com.app.features.view.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.features.model.YoutubeItem
import com.app.features.viewModel.YouTubeVideoViewModel
import com.app.ui.theme.HarmonyAppTheme
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * Plays the FAQ video whose address comes in the "youtubeUrl" extra.
 */
class YoutubeActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string rather than null, and that string goes into
        // YoutubeItem unchanged.
        val youtubeUrl = intent.getStringExtra("youtubeUrl").orEmpty()
        setContent {
            HarmonyAppTheme {
                YoutubeScreen(youtubeUrl)
            }
        }
    }
}

@Composable
fun YoutubeScreen(youtubeUrl: String) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val youTubeVideoViewModel: YouTubeVideoViewModel = viewModel()
    // This activity has no top bar; the player still asks to hide one in fullscreen.
    val hideTopBar = remember { mutableStateOf(false) }
    // Remembered so that the view model and the second AndroidView share this one FrameLayout for
    // the life of the composition.
    val fullScreenPlayer = remember { FrameLayout(context) }

    BackHandler(enabled = youTubeVideoViewModel.isFullscreen) {
        youTubeVideoViewModel.onFullscreenToggle()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // The factory runs when the view is first created, not on recomposition, so
        // initYoutubePlayer is called once per player view.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            factory = { viewContext ->
                YouTubePlayerView(viewContext).also { player ->
                    youTubeVideoViewModel.initYoutubePlayer(
                        youtubePlayer = player,
                        fullScreenPlayer = fullScreenPlayer,
                        item = YoutubeItem(videoUrl = youtubeUrl),
                        context = viewContext,
                        lifecycleOwner = lifecycleOwner,
                        hideTopBar = hideTopBar
                    )
                }
            }
        )
        // Holds the player's fullscreen view; empty (and zero-sized) otherwise.
        AndroidView(
            modifier = if (youTubeVideoViewModel.isFullscreen) Modifier.fillMaxSize() else Modifier,
            factory = { fullScreenPlayer }
        )
    }
}
