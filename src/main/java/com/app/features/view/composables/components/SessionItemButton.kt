/*
 * Draws a compact white-outlined pill with a small icon and one line of white label text, and
 * forwards taps to onClick. The icon and text are resource IDs resolved during composition, and
 * sizes come from LocalDim.
 */
package com.app.features.view.composables.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.app.core.extension.clickableNoRipple

import unnamed.LocalDim

@Composable
fun SessionItemButton(
    modifier: Modifier = Modifier,
    icon: Int, text: Int,
    onClick: () -> Unit
) {
    // The caller's modifier wraps this whole chain. Clip and border use the same 6dp corner shape
    // so the outline follows the clipped edge. Because padding comes before the click handler,
    // taps in the start and end padding fall outside the clickable area. The 20dp height applies
    // to the content inside that padding.
    Row(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(6.dp))
            .border(
                width = 1.dp,
                color = Color.White,
                shape = RoundedCornerShape(6.dp)
            )
            .padding(
                start = LocalDim.current.dimens_8, top = 0.dp,
                end = LocalDim.current.dimens_12, bottom = 0.dp
            )
            .clickableNoRipple { onClick.invoke() }
            .height(20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no content description, accessibility services read only the label.
        Image(
            painter = painterResource(icon),
            modifier = Modifier.size(LocalDim.current.dimens_10),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(width = LocalDim.current.dimens_6))
        // The label stays on one line and ends in an ellipsis when the row is too narrow, so it
        // never wraps past the 20dp height.
        Text(
            text = stringResource(text),
            style = TextStyle.Default.copy(
                color = Color.White,
                fontSize = LocalDim.current.font_size_10,
                letterSpacing = 0.18.sp,
                lineHeight = 10.sp
            ),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
