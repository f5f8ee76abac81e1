/*
 * Passes a possibly null bitmap to the PlayerState in playerState. The state is read at each call,
 * so a replaced state receives the bitmap.
 */
package com.app.features.view.composables.screens

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.app.features.viewModel.PlayerState

internal class PlayerBackgroundUpdate(
    private val playerState: MutableState<PlayerState>,
) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        playerState.value.setBackgroundBitmap(bitmap = bitmap)
    }
}
