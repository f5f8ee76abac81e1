package com.app.features.viewModel

import android.media.MediaPlayer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * The player's controls and the MediaPlayer they drive.
 */
class PlayerControlsState(val mediaPlayer: MediaPlayer) {

    var isPlaying: Boolean by mutableStateOf(false)

    var isPrepared: Boolean by mutableStateOf(false)

    /**
     * Position of the seek bar, 0f to 1f.
     */
    var sliderPosition: Float by mutableFloatStateOf(0f)

    /**
     * Index in PlayerViewModel.playlistToPlay of the session playing.
     */
    var currentIndex: Int by mutableIntStateOf(0)

    /**
     * Play-throughs of the playlist still to come after the current one.
     */
    var repeatsLeft: Int by mutableIntStateOf(0)
}
