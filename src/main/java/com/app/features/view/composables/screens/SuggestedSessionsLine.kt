/*
 * A draw callback that paints a 3 px white01 horizontal rule across the full width at the top
 * edge. The stroke is centred on y 0, so half of it falls above the bounds.
 */
package com.app.features.view.composables.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.app.ui.theme.white01

internal object SuggestedSessionsLine : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        drawScope.drawLine(
            color = white01,
            start = Offset(0f, 0f),
            end = Offset(drawScope.size.width, 0f),
            strokeWidth = 3f,
        )
    }
}
