package com.app.core.extension

import android.os.SystemClock
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import com.app.features.util.Constants

/**
 * A click without the ripple indication.
 */
fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}

/**
 * A click that ignores taps coming within 500 ms of the last accepted one.
 */
fun Modifier.clickableSingle(onClick: () -> Unit): Modifier = composed {
    val lastClickTime = remember { mutableLongStateOf(0L) }
    clickable {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime.longValue >= 500L) {
            lastClickTime.longValue = now
            onClick()
        }
    }
}

/**
 * Keeps the content below the status bar and the app's top bar.
 */
fun Modifier.topPadding(): Modifier = composed {
    statusBarsPadding().padding(top = Constants.TOP_BAR_HEIGHT.dp)
}
