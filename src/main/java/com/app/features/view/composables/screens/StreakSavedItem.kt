/*
 * Draws one 44 dp row with a colored background, custom drawing from StreakSavedDrawBehind, and
 * the given text aligned to the start.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.app.ui.theme.primary85
import androidx.compose.foundation.background
import unnamed.LocalDim

/**
 * An activity-list row for a day streak saved by a freeze.
 */
@Composable
fun StreakSavedItem(text: String) {
    // Background and drawBehind come before padding, so they cover the whole row, and only the
    // text is inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(primary85)
            .drawBehind(StreakSavedDrawBehind)
            .padding(horizontal = LocalDim.current.dimens_16),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(text = text, color = Color.White, fontSize = LocalDim.current.font_size_13)
    }
}
