/*
 * Draws a dimmed full-screen layer with two yellow frames and two explanation texts. The download
 * frame sits at ScreenOverlayManager's download left offset and the caller's yOffset. The favorite
 * frame uses the manager's own favorite left and top offsets, and the texts start 32 dp below
 * yOffset. The overlay keeps no visibility state: it goes away only when the caller stops drawing
 * it, which the close text requests through onCloseIconClicked.
 */
package com.app.features.view.composables.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.features.util.ScreenOverlayManager
import com.app.ui.theme.overlayColor
import com.app.ui.theme.yellow
import unnamed.LocalDim

/**
 * First-time overlay over the sessions list. It frames the download and favorite buttons of the
 * row whose offsets SessionItem stored, explains them, and closes with the close text.
 */
@Composable
fun DashboardInfoOnboardingOverlay(onCloseIconClicked: () -> Unit, yOffset: Dp) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(overlayColor)
            // Taps on the overlay don't reach the list beneath it.
            .clickableNoRipple {}
    ) {
        // Frames around the two buttons of the measured row.
        Box(
            modifier = Modifier
                .offset(x = ScreenOverlayManager.downloadImageLeftOffset.value, y = yOffset)
                .size(width = 90.dp, height = 20.dp)
                .border(2.dp, yellow, RoundedCornerShape(6.dp))
        )
        // Uses its own top offset rather than yOffset, so it can frame a button on a different
        // line from the download frame. Both frame sizes are fixed dp values, not measured ones.
        Box(
            modifier = Modifier
                .offset(
                    x = ScreenOverlayManager.favoritesLeftOffset.value,
                    y = ScreenOverlayManager.favoritesTopOffset.value
                )
                .size(width = 60.dp, height = 20.dp)
                .border(2.dp, yellow, RoundedCornerShape(6.dp))
        )
        // With yOffset at 200 dp, the download frame spans 200 to 220 dp and the texts begin at
        // 232 dp, 12 dp below it.
        Column(
            modifier = Modifier
                .offset(y = yOffset + 32.dp)
                .fillMaxWidth()
                .padding(horizontal = LocalDim.current.dimens_16)
        ) {
            Text(
                text = stringResource(R.string.onboarding_download_info),
                color = Color.White,
                fontSize = LocalDim.current.font_size_15
            )
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_8))
            Text(
                text = stringResource(R.string.onboarding_favorites_info),
                color = Color.White,
                fontSize = LocalDim.current.font_size_15
            )
        }
        // statusBarsPadding keeps the text below the status bar. clickable comes after the
        // padding, so only the text itself takes taps, not the padded margin around it.
        Text(
            text = stringResource(R.string.close),
            color = yellow,
            fontSize = LocalDim.current.font_size_16,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .statusBarsPadding()
                .padding(LocalDim.current.dimens_16)
                .clickableNoRipple(onCloseIconClicked)
        )
    }
}
