/*
 * Builds a Coil image request of a given size, 200 by 200 by default, with a placeholder drawable
 * for loading and errors and crossfade turned on.
 */
package com.app.features.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.request.ImageRequest
import coil.size.Size
import com.app.R

@Composable
fun asyncImageBuilder(imageUrl: String?, size: Size = Size(200, 200)): ImageRequest {
    // LocalContext.current can only be read during composition, so this builder must be called
    // from composable code.
    return ImageRequest.Builder(LocalContext.current)
        .data(imageUrl)
        .size(size)
        .placeholder(R.drawable.ic_placeholder)
        .error(R.drawable.ic_placeholder)
        .crossfade(true)
        .build()
}
