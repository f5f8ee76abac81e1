/*
 * Draws one tappable video row: a play icon, then the video's name, with a faint separator along
 * the bottom edge. The caller supplies the outer modifier and the click action.
 */
package com.app.features.view.composables.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.app.R
import com.app.core.extension.clickableSingle
import com.app.features.model.YoutubeItem
import unnamed.LocalDim

/**
 * A FAQ video row: a play mark and the video's name.
 */
@Composable
fun VideoExplanationItem(modifier: Modifier, youtubeVideo: YoutubeItem?, onClick: () -> Unit) {
    // Modifier order matters here. The line is drawn and the tap handled before padding is added,
    // so both cover the whole padded row.
    Row(
        modifier = modifier
            .drawBehind {
                // Both ends sit at y = size.height, so this is a full-width rule along the bottom
                // edge, drawn at 10% white.
                drawLine(
                    color = Color.White.copy(alpha = 0.1f),
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height)
                )
            }
            .clickableSingle(onClick)
            .padding(horizontal = LocalDim.current.dimens_16, vertical = LocalDim.current.dimens_15),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so screen readers skip the icon and read only the name.
        Image(
            painter = painterResource(R.drawable.ic_play),
            contentDescription = null,
            modifier = Modifier.size(LocalDim.current.dimens_28)
        )
        Spacer(modifier = Modifier.width(LocalDim.current.dimens_12))
        // A null item shows an empty name, but the row still renders and stays clickable.
        Text(
            text = youtubeVideo?.videoName ?: "",
            color = Color.White,
            fontSize = LocalDim.current.font_size_15
        )
    }
}
