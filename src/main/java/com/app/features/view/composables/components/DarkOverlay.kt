/*
 * Dims the screen around the feeling slider. It shows or hides with a fade, following the
 * activity-scoped AppStateViewModel's showDarkOverlay flag. A column stacks three boxes: a dimmed
 * strip above the slider, a transparent gap as tall as feelingSliderHeight, and a dimmed area
 * filling the rest. Tapping either dimmed box clears the flag, which fades the overlay out.
 */
package com.app.features.view.composables.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.core.extension.clickableNoRipple
import com.app.core.extension.findActivity
import com.app.core.extension.toDp
import com.app.features.util.Constants
import com.app.features.viewModel.AppStateViewModel

@Composable
fun DarkOverlay() {
    val activity = LocalContext.current.findActivity()
    // Scoping the view model to the activity makes this the same instance other activity-scoped
    // callers use, so they can set the flag and slider measurements. The cast throws if the
    // activity is not a ViewModelStoreOwner.
    val model: AppStateViewModel = viewModel(viewModelStoreOwner = activity as ViewModelStoreOwner)
    val density = LocalDensity.current
    // The status bar inset arrives in pixels and is converted to Dp with the current density.
    val statusBarHeight: Dp = with(density) { WindowInsets.statusBars.getTop(density).toDp() }
    AnimatedVisibility(
        visible = model.showDarkOverlay,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Height comes before padding, so the padding sits inside the fixed height. With
            // 300.dp height and 80.dp padding, only the lower 220.dp is dimmed and clickable,
            // because background and click come after padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(model.feelingSliderOffset.toInt().toDp.dp)
                    .padding(top = statusBarHeight + Constants.TOP_BAR_HEIGHT.dp)
                    .background(Color.Black.copy(alpha = 0.55f))
                    .clickableNoRipple {
                        // Only the two dimmed boxes have a click handler; the gap has none.
                        model.showDarkOverlay = false
                    },
            )

            // Transparent gap that leaves the feeling slider uncovered
            Box(
                modifier = Modifier
                    .height(model.feelingSliderHeight.toInt().toDp.dp)
                    .background(Color.Transparent)
            )

            // weight(1f) gives this box whatever column height the first two boxes leave.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .background(Color.Black.copy(alpha = 0.55f))
                    .clickableNoRipple {
                        model.showDarkOverlay = false
                    }
            )
        }
    }
}
