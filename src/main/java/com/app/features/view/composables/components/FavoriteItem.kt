/*
 * Renders one 60 dp row of a favorites list showing a session's thumbnail, file name and formatted
 * duration, with a remove icon that hands the session back to the caller.
 */
package com.app.features.view.composables.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.size.Size

import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.features.model.SessionItem
import com.app.features.util.asyncImageBuilder
import com.app.features.view.composables.screens.formatDurationToTime

import unnamed.LocalDim

/**
 * The row holds no state; `sessionItem` is only read, and removal is left entirely to
 * `onRemoveClicked`.
 */
@Composable
fun FavoriteItem(
    modifier: Modifier = Modifier,
    sessionItem: SessionItem,
    onRemoveClicked: (SessionItem) -> Unit
) {
    // `drawBehind` comes before `padding`, so the divider is drawn across the row's full width
    // rather than only the padded content area. The divider sits on the bottom edge at
    // `size.height`.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .drawBehind {
                // thin divider along the bottom edge
                drawLine(
                    color = Color.White.copy(alpha = 0.1f),
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height)
                )
            }
            .padding(horizontal = LocalDim.current.dimens_16),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 100 by 100 size goes to the image request while the thumbnail is shown at 35 dp.
        AsyncImage(
            model = asyncImageBuilder(sessionItem.sessionImageUrl, Size(100, 100)),
            contentDescription = null,
            modifier = Modifier.size(35.dp),
        )
        Spacer(modifier = Modifier.width(6.dp))
        // With `weight(1f)` the name takes all width left after the fixed-size children, which
        // keeps the duration and icon pinned to the end. A null file name shows as empty text.
        Text(
            text = sessionItem.audioFileName ?: "",
            style = TextStyle(
                fontSize = LocalDim.current.font_size_12,
                lineHeight = 16.sp,
                letterSpacing = 0.01.sp,
                color = Color.White
            ),
            modifier = Modifier.fillMaxWidth().weight(1f)
        )
        Spacer(modifier = Modifier.width(6.dp))
        // A null duration is shown as whatever `formatDurationToTime` returns for 0.
        Text(
            text = formatDurationToTime(sessionItem.duration?.toInt() ?: 0),
            style = TextStyle(
                fontSize = LocalDim.current.font_size_12,
                lineHeight = 16.sp,
                letterSpacing = 0.01.sp,
                color = Color.White
            )
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The 18 dp icon is drawn at 60% opacity and is the only clickable part of the row.
        Image(
            modifier = Modifier.size(18.dp).alpha(0.6f).clickableNoRipple {
                // The same `sessionItem` that drew this row is passed back, so the caller knows
                // which entry to remove.
                onRemoveClicked(sessionItem)
            },
            painter = painterResource(R.drawable.ic_remove),
            contentDescription = null
        )
    }
}
