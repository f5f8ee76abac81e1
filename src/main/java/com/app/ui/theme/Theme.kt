/*
 * Wraps composable content in a Material 3 theme that uses a light colour scheme built from the
 * colour tokens and a default Typography. Outside edit mode, it also sets the system navigation
 * bar to primaryBright through the Accompanist controller. The density override sits outside
 * MaterialTheme, so all themed content sees it.
 */
package com.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density
import com.google.accompanist.systemuicontroller.rememberSystemUiController

// ---------------------------------------------------------------------------
// Colour palette
// All tokens are sourced from Color.kt.
// ---------------------------------------------------------------------------
private val colorScheme =
    lightColorScheme(
        primary = primary85,
        secondary = primaryBright,
        tertiary = primary30,
    )

// ---------------------------------------------------------------------------
// Theme entry point
// ---------------------------------------------------------------------------
@Composable
fun HarmonyAppTheme(content: @Composable () -> Unit) {
    val systemUiController = rememberSystemUiController()
    val view = LocalView.current

    // Edit mode covers layout previews, where there is no real window bar to colour, so the call
    // is skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the colour is set again on each
        // recomposition rather than once.
        SideEffect {
            systemUiController.setNavigationBarColor(
                color = primaryBright,
            )
        }
    }

    // Pin the font scale to 1 so text ignores the system font size setting
    val density = LocalDensity.current
    // Only fontScale changes and the pixel density is kept, so dp sizes stay the same. For
    // example, 16.sp renders like 16.dp even when the system scale is 1.3.
    CompositionLocalProvider(
        LocalDensity provides
            Density(
                density = density.density,
                fontScale = 1f,
            ),
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = Typography(),
            content = content,
        )
    }
}
