/*
 * Draws a vertical divider along the right edge of the drawing area, inset at top and bottom by
 * Dimensions.DEAFULT_LINE_OFFSET.
 */
package com.app.features.view.composables.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.app.ui.theme.white30
import unnamed.Dimensions

private object DrawDividerTrailing : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // The line stays at x equal to size.width. For a height of 100 and an offset of 8, it runs
        // from y 8 to y 92.
        drawScope.drawLine(
            color = white30,
            start = Offset(drawScope.size.width, Dimensions.DEAFULT_LINE_OFFSET),
            end = Offset(
                drawScope.size.width,
                drawScope.size.height - Dimensions.DEAFULT_LINE_OFFSET
            ),
            strokeWidth = Dimensions.DEFAULT_STOKE_WIDTH
        )
    }
}
