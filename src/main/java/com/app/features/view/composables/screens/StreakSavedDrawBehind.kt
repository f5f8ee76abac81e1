package com.app.features.view.composables.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.app.ui.theme.white30

@Suppress("FunctionName")
internal object StreakSavedDrawBehind : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        // A 3px line centered on the bottom edge, so half its stroke falls below the bounds.
        drawBehind.drawLine(
            color = white30,
            start = Offset(0f, drawBehind.size.height),
            end = Offset(drawBehind.size.width, drawBehind.size.height),
            strokeWidth = 3f
        )
    }
}
