/*
 * Drives an embedded YouTube player view for one item on a Compose screen. initYoutubePlayer
 * extracts the video id from the item's URL and wires fullscreen callbacks that move the player's
 * fullscreen view into a separate container, switch the activity's orientation and toggle the top
 * bar. It then initializes the player, which loads the video once ready, and binds the player to a
 * lifecycle. The UI reads isFullscreen and calls onFullscreenToggle.
 */
package com.app.features.viewModel

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleOwner
import com.app.core.extension.findActivity
import com.app.core.platform.BaseViewModel
import com.app.features.model.YoutubeItem
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.util.regex.Pattern
import javax.inject.Inject

class YouTubeVideoViewModel @Inject constructor() : BaseViewModel() {
    lateinit var item: YoutubeItem
    /**
     * Compose-observable, so composables that read it recompose when fullscreen is entered or
     * left.
     */
    var isFullscreen by mutableStateOf(false)
    /**
     * A no-op until the player reports ready, after which it toggles the player's fullscreen mode.
     */
    var onFullscreenToggle: () -> Unit = {}
    var videoId: String = ""

    fun initYoutubePlayer(
        youtubePlayer: YouTubePlayerView,
        fullScreenPlayer: FrameLayout,
        item: YoutubeItem,
        context: Context,
        lifecycleOwner: LifecycleOwner,
        hideTopBar: MutableState<Boolean>
    ) {
        // Must be set before initialize, because the onReady callback reads videoId to load the
        // video.
        videoId = extractVideoIdFromUrl(item.videoUrl)
        val options = IFramePlayerOptions.Builder()
            .controls(1)
            .fullscreen(1)
            .build()

        // Turned off so that the explicit initialize call below, with these options, is what
        // starts the player.
        youtubePlayer.enableAutomaticInitialization = false
        youtubePlayer.addFullscreenListener(object : FullscreenListener {
            override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                isFullscreen = true
                fullScreenPlayer.addView(fullscreenView)
                context.findActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                hideTopBar.value = true // Hide topBar in landscape
            }

            override fun onExitFullscreen() {
                isFullscreen = false
                fullScreenPlayer.removeAllViews()
                context.findActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                hideTopBar.value = false // Show topBar in portrait
            }
        })

        youtubePlayer.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youTubePlayer.loadVideo(videoId, 0f)
                // Captures the ready player, so a toggle made before this point does nothing.
                onFullscreenToggle = { youTubePlayer.toggleFullscreen() }
            }
        }, options)
        // Registers the view as an observer so the player follows the owner's lifecycle.
        lifecycleOwner.lifecycle.addObserver(youtubePlayer)
    }

    /**
     * Returns an empty string for null or blank input. Otherwise it strips the scheme and domain,
     * then returns the first capture from the first pattern that matches.
     */
    private fun extractVideoIdFromUrl(url: String?): String {
        if (!url.isNullOrBlank()) {
            val cleanVideoUrl = youTubeLinkWithoutProtocolAndDomain(url)

            // Tried in order: "watch?v=abc123&t=5" gives "abc123" from the first pattern,
            // "embed/xyz" reaches the third, and a bare "xyz" falls through to the last, which
            // always matches, possibly capturing nothing.
            val patterns = arrayOf(
                "\\?vi?=([^&]*)",
                "watch\\?.*v=([^&]*)",
                "(?:embed|vi?)/([^/?]*)",
                "^([A-Za-z0-9_\\-]*)"
            )

            for (pattern in patterns) {
                val compiledPattern = Pattern.compile(pattern)
                val matcher = compiledPattern.matcher(cleanVideoUrl)
                if (matcher.find()) {
                    return matcher.group(1) ?: ""
                }
            }
        }
        return ""
    }

    private fun youTubeLinkWithoutProtocolAndDomain(url: String): String {
        val pattern = "^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/"
        val compiledPattern = Pattern.compile(pattern)
        val matcher = compiledPattern.matcher(url)
        return if (matcher.find()) {
            url.replace(matcher.group(), "")
        } else {
            url
        }
    }
}
