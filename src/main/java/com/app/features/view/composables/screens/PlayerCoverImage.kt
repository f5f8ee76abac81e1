/*
 * Shows a cover image that Coil loads from the given URL string, filling the available space. The
 * shadow elevation is fixed when the class is constructed, and invoke supplies only the image
 * source.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import coil.size.Size
import com.app.R
import com.app.features.util.asyncImageBuilder

internal class PlayerCoverImage(private val animatedShadow: Dp) {

    @Composable
    operator fun invoke(cover: String) {
        // Requests the image at 1024 by 1024 through asyncImageBuilder. The same placeholder
        // drawable is shown while loading and when loading fails, and the null contentDescription
        // gives the image no spoken label.
        AsyncImage(
            model = asyncImageBuilder(
                imageUrl = cover,
                size = Size(1024, 1024),
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .shadow(animatedShadow),
            placeholder = painterResource(R.drawable.ic_placeholder),
            error = painterResource(R.drawable.ic_placeholder),
        )
    }
}
