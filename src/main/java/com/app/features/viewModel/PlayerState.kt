package com.app.features.viewModel

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.app.features.model.SessionItem

/**
 * What the player shows for the session being played. Every field is Compose state, so the
 * screen recomposes when the progress collector updates it.
 */
class PlayerState(session: SessionItem) {

    var session: SessionItem by mutableStateOf(session)

    /**
     * Blurred cover drawn behind the player; set through setBackgroundBitmap.
     */
    var background: Bitmap? by mutableStateOf(null)
        private set

    var positionMillis: Long by mutableLongStateOf(0L)

    var durationMillis: Long by mutableLongStateOf(0L)

    /**
     * Whole seconds played so far, reported to the server when the session ends.
     */
    var secondsListened: Int by mutableIntStateOf(0)

    /**
     * 0 to 100; 0 while the duration is unknown.
     */
    val percentListened: Int
        get() = if (durationMillis > 0) (positionMillis * 100 / durationMillis).toInt() else 0

    fun setBackgroundBitmap(bitmap: Bitmap?) {
        background = bitmap
    }
}
