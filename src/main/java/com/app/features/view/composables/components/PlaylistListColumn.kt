/*
 * Renders each playlist as a fixed-height row with its name, its session count and, off the
 * session screen, a membership icon. The whole row is the click target and reports the playlist
 * unchanged to the caller.
 */
package com.app.features.view.composables.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.features.model.PlaylistSessionItemList
import com.app.features.model.SessionItem
import com.app.ui.theme.white50
import unnamed.LocalDim

/**
 * The user's playlists. Outside the session screen each row shows whether sessionItem is already
 * in that playlist (check) or not (add); a click hands the playlist to onPlaylistClick.
 */
@Composable
fun PlaylistListColumn(
    playlists: List<PlaylistSessionItemList>,
    onPlaylistClick: (PlaylistSessionItemList) -> Unit,
    isSessionScreen: Boolean,
    sessionItem: SessionItem,
    modifier: Modifier = Modifier
) {
    LazyColumn(modifier = modifier) {
        // isInPlaylist is true when any entry's sessionItem equals sessionItem. A playlist of
        // three sessions, one of them equal, shows the check icon; an empty playlist always shows
        // add.
        items(playlists) { playlist ->
            val isInPlaylist = playlist.sessionItems.any { it.sessionItem == sessionItem }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .drawBehind {
                        // Draws a faint divider along the row's bottom edge (y = size.height),
                        // from the left side to the right, behind the row content.
                        drawLine(
                            color = Color.White.copy(alpha = 0.1f),
                            start = Offset(0f, size.height),
                            end = Offset(size.width, size.height)
                        )
                    }
                    .clickableNoRipple { onPlaylistClick(playlist) },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) keeps the text column flexible so the icon stays at the far right
                // even with a long name.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = playlist.playlistItem.name,
                        color = Color.White,
                        fontSize = LocalDim.current.font_size_15
                    )
                    // The count is just the number of sessions in the playlist, e.g. "3", with no
                    // label.
                    Text(
                        text = "${playlist.sessionItems.size}",
                        color = white50,
                        fontSize = LocalDim.current.font_size_12
                    )
                }
                // On the session screen the icon and its spacer are left out, so rows show only
                // text; otherwise ic_check_white marks membership and add__2_ its absence.
                if (!isSessionScreen) {
                    Spacer(modifier = Modifier.width(LocalDim.current.dimens_8))
                    Image(
                        painter = painterResource(
                            if (isInPlaylist) R.drawable.ic_check_white else R.drawable.add__2_
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(LocalDim.current.dimens_28)
                    )
                }
            }
        }
    }
}
