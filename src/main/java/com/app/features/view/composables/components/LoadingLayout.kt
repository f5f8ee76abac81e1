/*
 * Centers a circular progress indicator in a box that fills all the space it is given.
 */
package com.app.features.view.composables.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.app.ui.theme.overlayColor

/**
 * Full-screen loading indicator; with a background the content beneath is dimmed.
 */
@Composable
fun LoadingLayout(hasBackground: Boolean = true, color: Color = Color.White) {
    // Passing false gives a transparent box, as LoadingDialog does inside its dialog window; true
    // lays overlayColor over what is beneath.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (hasBackground) overlayColor else Color.Transparent),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = color)
    }
}
