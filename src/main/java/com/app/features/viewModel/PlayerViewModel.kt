package com.app.features.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.app.core.platform.BaseViewModel
import com.app.features.model.SessionItem
import javax.inject.Inject

/**
 * Activity-scoped hand-off to the Player destination: callers set what to play, then navigate to
 * PlayerDestination, which reads it.
 */
class PlayerViewModel @Inject constructor() : BaseViewModel() {

    /**
     * The sessions the player plays, in order.
     */
    var playlistToPlay: List<SessionItem> by mutableStateOf(emptyList())
        private set

    /**
     * Index in playlistToPlay of the first session played.
     */
    var startIndex: Int by mutableIntStateOf(0)
        private set

    /**
     * How many times the playlist is played through (1 plays it once).
     */
    var repeatMode: Int by mutableIntStateOf(1)
        private set

    fun setPlaylistToPlay(list: List<SessionItem>, startIndex: Int = 0, repeatMode: Int = 1) {
        this.playlistToPlay = list
        this.startIndex = startIndex
        this.repeatMode = repeatMode
    }
}
