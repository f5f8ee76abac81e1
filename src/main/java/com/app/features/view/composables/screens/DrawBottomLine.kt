/*
 * Draws one full-width line on the bottom edge of the draw area, in white50 with the shared stroke
 * width.
 */
package com.app.features.view.composables.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.app.ui.theme.white50

import unnamed.Dimensions

/**
 * Line on bottom
 */
internal object DrawBottomLine : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        // Both ends use y = size.height, so a 100x40 area gets (0,40) to (100,40).
        drawBehind.drawLine(
            color = white50,
            start = Offset(0f, drawBehind.size.height),
            end = Offset(drawBehind.size.width, drawBehind.size.height),
            strokeWidth = Dimensions.DEFAULT_STOKE_WIDTH
        )
    }
}
