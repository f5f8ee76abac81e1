package com.app.features.view.composables.screens

import com.app.features.viewModel.PlayerControlsState
import com.app.features.viewModel.PlayerState

/**
 * Copies the media player's position into the player state and the seek bar. Nothing changes
 * until the player is prepared.
 */
fun onSessionProgressUpdate(playerState: PlayerState, playerControlsState: PlayerControlsState) {
    if (!playerControlsState.isPrepared) return
    val mediaPlayer = playerControlsState.mediaPlayer
    playerState.positionMillis = mediaPlayer.currentPosition.toLong()
    playerState.durationMillis = mediaPlayer.duration.toLong()
    playerState.secondsListened = (playerState.positionMillis / 1000).toInt()
    if (playerState.durationMillis > 0) {
        playerControlsState.sliderPosition =
            playerState.positionMillis.toFloat() / playerState.durationMillis
    }
}
