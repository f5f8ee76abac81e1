package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.app.R
import unnamed.LocalDim

/**
 * Holds one shared lambda; it reads LocalDim.current only when composed, so the font size follows
 * the caller's dimensions.
 */
object Workbook {
	// Button content: centered white "start exercise" label
	val lambda1: @Composable (RowScope.() -> Unit) = {
		Text(
			stringResource(R.string.start_exercise), Modifier, Color.White, LocalDim.current.font_size_18,
			textAlign = TextAlign.Center,
		)
	}
}
