/*
 * Draws a single vertical line down the right edge in white50 with the shared stroke width. The
 * line stops short of the top and bottom by Dimensions.DEAFULT_LINE_OFFSET.
 */
package com.app.features.view.composables.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.app.ui.theme.white50

import unnamed.Dimensions

/**
 * Line on right edge
 */
internal object DrawRightEdgeLineSecond : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        // The line is inset by the same amount at both ends. A 100x40 area with an offset of 8
        // gets (100,8) to (100,32).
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
