/*
 * A 28 dp white spinner centred in a full-width box padded by dimens_16.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import unnamed.LocalDim

/**
 * The loading row at the end of a paged list.
 */
@Composable
fun Loader() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(LocalDim.current.dimens_16),
        contentAlignment = Alignment.Center
    ) {
        // No progress value is passed, so the indicator spins without end.
        CircularProgressIndicator(color = Color.White, modifier = Modifier.size(28.dp))
    }
}
