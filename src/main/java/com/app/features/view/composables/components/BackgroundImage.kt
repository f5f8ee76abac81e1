/*
 * Draws a drawable, the app background unless another is passed, cropped to cover all the space
 * its parent gives. The null content description marks it as decoration for accessibility
 * services.
 */
package com.app.features.view.composables.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.app.R

/**
 * Full-size background drawn behind a screen's content.
 */
@Composable
fun BackgroundImage(@DrawableRes drawable: Int = R.drawable.app_background) {
    Image(
        painter = painterResource(drawable),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier.fillMaxSize()
    )
}
