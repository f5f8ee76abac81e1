/*
 * Draws one category tile: a Box clipped to rounded corners that stacks the cropped category image
 * under a translucent strip with the name, pinned to the bottom. The caller's modifier sets the
 * tile's size and placement. Taps go to onPressFun through clickableNoRipple.
 */
package com.app.features.view.composables.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import coil.compose.AsyncImage
import coil.size.Size
import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.features.util.asyncImageBuilder
import com.app.ui.theme.transparentBlack
import unnamed.LocalDim
import com.app.features.model.CategoryItem as Category

/**
 * A square category tile: the category image with its name along the bottom.
 */
@Composable
fun CategoryItem(modifier: Modifier, item: Category, onPressFun: () -> Unit) {
    // clip comes before clickableNoRipple, so the image and strip are cut to the rounded shape.
    // contentAlignment BottomCenter is what puts the name strip on the bottom edge.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(LocalDim.current.dimens_12))
            .clickableNoRipple(onPressFun),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The image fills the whole tile and is cropped to it. The placeholder shows while loading
        // and also when the load fails.
        AsyncImage(
            model = asyncImageBuilder(item.imageUrl, Size(512, 512)),
            contentDescription = item.name,
            contentScale = ContentScale.Crop,
            placeholder = painterResource(R.drawable.ic_placeholder),
            error = painterResource(R.drawable.ic_placeholder),
            modifier = Modifier.fillMaxSize()
        )
        // The strip spans the full width on translucent black, so the white name stays legible
        // over any image; its height comes from the text plus 6-dimen vertical padding.
        Text(
            text = item.name,
            color = Color.White,
            fontSize = LocalDim.current.font_size_16,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(transparentBlack)
                .padding(vertical = LocalDim.current.dimens_6)
        )
    }
}
