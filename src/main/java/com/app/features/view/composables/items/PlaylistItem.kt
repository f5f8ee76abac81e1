/*
 * Renders one playlist session as a 60 dp row, reading its image, name and duration from the
 * nested sessionItem. It keeps no state of its own. The caller supplies the modifier, the tap and
 * long-press handlers, and the isReordering flag, which decides whether the trailing handle mark
 * is drawn.
 */
package com.app.features.view.composables.items

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.size.Size
import com.app.R
import com.app.features.model.PlaylistSessionItem
import com.app.features.util.asyncImageBuilder
import com.app.features.view.composables.screens.formatDurationToTime
import com.app.ui.theme.primaryBright
import com.app.ui.theme.white50
import unnamed.LocalDim

/**
 * A session row of a playlist. modifier (which carries the drag handle) applies to the whole row;
 * while reordering the row shows a handle mark.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PlaylistItem(
    item: PlaylistSessionItem,
    modifier: Modifier,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    isReordering: MutableState<Boolean>
) {
    // The caller's modifier comes first, so what it adds applies to the whole row.
    // combinedClickable with a null indication gives tap and long press without a ripple, using an
    // interaction source remembered per row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(primaryBright)
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
                onLongClick = onLongClick
            )
            .padding(horizontal = LocalDim.current.dimens_16),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Requests a 100×100 image and shows it at 35 dp, with the placeholder while loading and
        // on failure.
        AsyncImage(
            model = asyncImageBuilder(item.sessionItem.sessionImageUrl, Size(100, 100)),
            contentDescription = null,
            placeholder = painterResource(R.drawable.ic_placeholder),
            error = painterResource(R.drawable.ic_placeholder),
            modifier = Modifier.size(35.dp)
        )
        Spacer(modifier = Modifier.width(LocalDim.current.dimens_8))
        // The name takes all leftover width, wraps to at most two lines and ends in an ellipsis; a
        // null file name shows as blank.
        Text(
            text = item.sessionItem.audioFileName ?: "",
            color = Color.White,
            fontSize = LocalDim.current.font_size_12,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(LocalDim.current.dimens_8))
        // A null duration formats as 0; the value is converted to Int before formatting.
        Text(
            text = formatDurationToTime(item.sessionItem.duration?.toInt() ?: 0),
            color = white50,
            fontSize = LocalDim.current.font_size_12
        )
        // Reading isReordering.value here makes the row recompose whenever the flag changes,
        // adding or removing the spacer and the mark together.
        if (isReordering.value) {
            Spacer(modifier = Modifier.width(LocalDim.current.dimens_12))
            // The handle mark is a plain text glyph, not a drawable.
            Text(text = "≡", color = Color.White, fontSize = LocalDim.current.font_size_20)
        }
    }
}
