/*
 * Draws two full-width horizontal lines in white50 with the shared stroke width: first along the
 * bottom edge, then along the top edge.
 */
package com.app.features.view.composables.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.app.ui.theme.white50

import unnamed.Dimensions

/**
 * Draw line at top and bottom
 */
internal object DrawHorizontalLines : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        // Bottom edge: y = size.height at both ends, so a 100x40 area gets (0,40) to (100,40).
        drawBehind.drawLine(
            color = white50,
            start = Offset(0f, drawBehind.size.height),
            end = Offset(drawBehind.size.width, drawBehind.size.height),
            strokeWidth = Dimensions.DEFAULT_STOKE_WIDTH
        )
        // Top edge at y = 0. In a zero-height area this line lands on the bottom one.
        drawBehind.drawLine(
            color = white50,
            start = Offset(0f, 0f),
            end = Offset(drawBehind.size.width, 0f),
            strokeWidth = Dimensions.DEFAULT_STOKE_WIDTH
        )
    }
}
