/*
 * Renders one session in a list for adding sessions to a playlist: thumbnail, file name, duration
 * and a toggle icon. Unlike the other rows here, it keeps local selected state, seeded from
 * isItemExistInPlaylist and keyed on the item. It passes that MutableState itself to onClickItem
 * on each tap. The icon follows selected.value, so it changes only if the callback writes the
 * state.
 */
package com.app.features.view.composables.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.size.Size
import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.features.model.SessionItem
import com.app.features.util.asyncImageBuilder
import com.app.features.view.composables.screens.formatDurationToTime
import com.app.ui.theme.white50
import unnamed.LocalDim

/**
 * A selectable session row. The row keeps its own selected state, starting from
 * isItemExistInPlaylist, and hands it to onClickItem, which sets it.
 */
@Composable
fun PlaylistAddItem(
    modifier: Modifier,
    item: SessionItem,
    onClickItem: (MutableState<Boolean>) -> Unit,
    isItemExistInPlaylist: Boolean
) {
    // Keyed on item, so a row reused for another session starts again from that session's flag. A
    // change to isItemExistInPlaylist alone, for the same item, does not reset the state.
    val selected = remember(item) { mutableStateOf(isItemExistInPlaylist) }
    Row(
        modifier = modifier
            .height(60.dp)
            .drawBehind {
                // Draws a faint divider along the bottom edge of the row, behind its content.
                drawLine(
                    color = Color.White.copy(alpha = 0.1f),
                    start = Offset(0f, size.height),
                    end = Offset(size.width, size.height)
                )
            }
            .clickableNoRipple { onClickItem(selected) }
            .padding(horizontal = LocalDim.current.dimens_16),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Requests a 100×100 image and shows it at 35 dp, with the placeholder while loading and
        // on failure.
        AsyncImage(
            model = asyncImageBuilder(item.sessionImageUrl, Size(100, 100)),
            contentDescription = null,
            placeholder = painterResource(R.drawable.ic_placeholder),
            error = painterResource(R.drawable.ic_placeholder),
            modifier = Modifier.size(35.dp)
        )
        Spacer(modifier = Modifier.width(LocalDim.current.dimens_8))
        // The name takes all leftover width through weight, wraps to at most two lines and ends in
        // an ellipsis. A null file name shows as blank.
        Text(
            text = item.audioFileName ?: "",
            color = Color.White,
            fontSize = LocalDim.current.font_size_12,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(LocalDim.current.dimens_8))
        // duration is converted to Int before formatting, and a null becomes 0; the unit and the
        // text format come from formatDurationToTime.
        Text(
            text = formatDurationToTime(item.duration?.toInt() ?: 0),
            color = white50,
            fontSize = LocalDim.current.font_size_12
        )
        Spacer(modifier = Modifier.width(LocalDim.current.dimens_12))
        // Shows a check mark while selected and the add icon otherwise.
        Image(
            painter = painterResource(if (selected.value) R.drawable.ic_check_white else R.drawable.add__2_),
            contentDescription = null,
            modifier = Modifier.size(LocalDim.current.dimens_20)
        )
    }
}
