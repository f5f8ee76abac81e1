/*
 * A flow collector that treats each Unit emission as a tick. On every emit it calls
 * onSessionProgressUpdate with the player state and controls state values read at that moment
 * rather than at construction.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.MutableState
import com.app.features.viewModel.PlayerControlsState
import com.app.features.viewModel.PlayerState
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerSessionProgressCollector(
    private val playerState: MutableState<PlayerState>,
    private val playerControlsState: MutableState<PlayerControlsState>,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        onSessionProgressUpdate(
            playerState = playerState.value,
            playerControlsState = playerControlsState.value,
        )
    }
}
