/*
 * Draws a vertical white50 line at x = size.width. Both of its ends are pulled in from the top and
 * bottom by Dimensions.DEAFULT_LINE_OFFSET.
 */
package com.app.features.view.composables.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.app.ui.theme.white50

import unnamed.Dimensions

/**
 * Line on right edge
 */
internal object DrawRightEdgeLineAlt : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        // If the height is less than twice the offset, the end point lies above the start point.
        // For example, an offset of 8 and a height of 10 give y 8 to 2.
        drawBehind.drawLine(
            color = white50,
            start = Offset(drawBehind.size.width, Dimensions.DEAFULT_LINE_OFFSET),
            end = Offset(
                drawBehind.size.width,
                drawBehind.size.height - Dimensions.DEAFULT_LINE_OFFSET
            ),
            strokeWidth = Dimensions.DEFAULT_STOKE_WIDTH
        )
    }
}
