/*
 * Draws a vertical divider along the right edge of the drawing area, inset at top and bottom by
 * Dimensions.DEAFULT_LINE_OFFSET.
 */
package com.app.features.view.composables.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.app.ui.theme.white30
import unnamed.Dimensions

private object DrawDividerLeading : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // Both ends use size.width as x, so the line sits on the right edge. The bottom end is
        // height minus the same offset as the top.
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
