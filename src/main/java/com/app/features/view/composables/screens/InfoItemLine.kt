/*
 * A draw callback that paints a thin white30 vertical line at the right edge of the bounds it
 * decorates, stopping DEAFULT_LINE_OFFSET short of the top and the bottom.
 */
package com.app.features.view.composables.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.app.ui.theme.white30
import unnamed.Dimensions

internal object InfoItemLine : (DrawScope) -> Unit {

    /**
     * The x coordinate is the full width, so the stroke is centred on the right boundary.
     */
    override fun invoke(drawScope: DrawScope) {
        // Vertical divider along the right edge, inset at top and bottom.
        drawScope.drawLine(
            color = white30,
            start = Offset(drawScope.size.width, Dimensions.DEAFULT_LINE_OFFSET),
            end = Offset(
                drawScope.size.width,
                drawScope.size.height - Dimensions.DEAFULT_LINE_OFFSET
            ),
            strokeWidth = Dimensions.DEFAULT_STOKE_WIDTH,
        )
    }
}
