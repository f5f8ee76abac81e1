/*
 * A draw callback that paints the area below a fixed top band with primaryBright. The band above
 * it stays undrawn.
 */
package com.app.features.view.composables.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import com.app.core.extension.toPx
import com.app.ui.theme.primaryBright

internal object MainUiBackground : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // Fills everything below the first 292 units with the primary colour.
        val offsetY = 292.toPx
        // The height is whatever remains below offsetY. For example, if offsetY comes to 800 px on
        // a canvas 2000 px tall, the rectangle spans y 800 to 2000 across the full width.
        drawScope.drawRect(
            color = primaryBright,
            topLeft = Offset(0f, offsetY),
            size = Size(
                width = drawScope.size.width,
                height = drawScope.size.height - offsetY
            ),
            style = Fill,
        )
    }
}
