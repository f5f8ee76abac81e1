/*
 * Draws the session cards of the home carousel. FeaturedSessionCard only picks its label and
 * passes everything else to CarouselCard. CarouselCard lays out an image, a label, a title, a
 * description and a play pill in a rounded row, and overlays a close mark in the top-right corner.
 * The card and the play pill both call onClick; only the close mark calls onCloseClick.
 */
package com.app.features.view.composables.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.size.Size
import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.features.model.FeaturedNewSession
import com.app.features.util.asyncImageBuilder
import com.app.ui.theme.primary60
import com.app.ui.theme.yellow
import unnamed.LocalDim

/**
 * Home carousel card for a "featured" session. Tapping the card or its play button runs onClick;
 * the close mark runs onCloseClick, which the carousel fills with its dismiss action.
 */
@Composable
fun FeaturedSessionCard(
    item: FeaturedNewSession,
    onClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The label string is the only thing that sets this card apart from NewSessionCard, which
    // calls CarouselCard the same way.
    CarouselCard(R.string.featured, item, onClick, onCloseClick, modifier)
}

/**
 * The card layout shared by the featured and new carousel cards.
 */
@Composable
internal fun CarouselCard(
    @StringRes label: Int,
    item: FeaturedNewSession,
    onClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier
) {
    // Order matters here: padding comes before clip, background and clickableNoRipple, so the
    // horizontal margin stays outside the rounded colored area and takes no taps. Clip comes
    // before background so the color gets the rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = LocalDim.current.dimens_16)
            .clip(RoundedCornerShape(LocalDim.current.dimens_12))
            .background(primary60)
            .clickableNoRipple(onClick)
    ) {
        Row(
            modifier = Modifier.padding(LocalDim.current.dimens_12),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Placeholder and error share one drawable, so a slow load and a failed or empty URL
            // look the same. Crop fills the 90 dp square and cuts off what overflows, and clip
            // after size rounds that square.
            AsyncImage(
                model = asyncImageBuilder(item.sessionImageUrl, Size(256, 256)),
                contentDescription = item.audioFileName,
                contentScale = ContentScale.Crop,
                placeholder = painterResource(R.drawable.ic_placeholder),
                error = painterResource(R.drawable.ic_placeholder),
                modifier = Modifier
                    .size(90.dp)
                    .clip(RoundedCornerShape(LocalDim.current.dimens_8))
            )
            Spacer(modifier = Modifier.width(LocalDim.current.dimens_12))
            // weight(1f) gives the text column whatever width the image and spacer leave, so long
            // text wraps and ellipsizes instead of pushing the row wider.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(label),
                    color = yellow,
                    fontSize = LocalDim.current.font_size_12,
                    fontWeight = FontWeight.Bold
                )
                // A null audioFileName shows as an empty line; the title stops at two lines with
                // an ellipsis.
                Text(
                    text = item.audioFileName ?: "",
                    color = Color.White,
                    fontSize = LocalDim.current.font_size_16,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = item.description,
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = LocalDim.current.font_size_13,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(LocalDim.current.dimens_8))
                // Padding is applied last so it sits inside the yellow background and makes the
                // pill larger than its text; clickableNoRipple comes before padding, so the padded
                // area also reacts.
                Text(
                    text = stringResource(R.string.play),
                    color = Color.Black,
                    fontSize = LocalDim.current.font_size_14,
                    modifier = Modifier
                        .clip(RoundedCornerShape(LocalDim.current.dimens_12))
                        .background(yellow)
                        .clickableNoRipple(onClick)
                        .padding(horizontal = LocalDim.current.dimens_16, vertical = 4.dp)
                )
            }
        }
        // Declared after the Row, so it is drawn above it at the Box's top end; the padding after
        // clickableNoRipple widens the tap area around the mark.
        Text(
            text = "✕",
            color = Color.White,
            fontSize = LocalDim.current.font_size_16,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clickableNoRipple(onCloseClick)
                .padding(LocalDim.current.dimens_8)
        )
    }
}
