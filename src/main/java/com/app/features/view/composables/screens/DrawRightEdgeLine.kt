/*
 * Draws one vertical line on the right edge in white50. It is inset from the top and the bottom by
 * Dimensions.DEAFULT_LINE_OFFSET.
 */
package com.app.features.view.composables.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.app.ui.theme.white50

import unnamed.Dimensions

/**
 * Line on right edge
 */
internal object DrawRightEdgeLine : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        // x stays at size.width. y runs from the offset to height minus the offset, so an offset
        // of 8 with height 40 spans y 8 to 32.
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
