package com.app.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

// Primary brand colour (#612143)
val primaryBright = Color(0xFF612143)

// Primary dark (#471832)
val primaryDark = Color(0xFF471832)

// Yellow accent (#FBCC03)
val yellow = Color(0xFFFBCC03)

/**
 * Alpha 0x1A is 26/255, so this is progressPink's RGB at about 10% opacity.
 */
val termsChecks = Color(0x1AB490D0)

/**
 * The top byte is alpha: 0x66 is 102/255, or 40% opaque; 0x4D below is 77/255, about 30%.
 */
val white40 = Color(0x66FFFFFF)
val white30 = Color(0x4DFFFFFF)
/**
 * Alpha 0x77 is 119/255, about 47% opaque.
 */
val white50 = Color(0x77FFFFFF)
/**
 * Alpha 0x1A is 26/255, about 10% opaque.
 */
val white01 = Color(0x1AFFFFFF)

// Progress pink (#B490D0)
val progressPink = Color(0xFFB490D0)

// Menu divider (#E6DBE1)
val menuDividerColor = Color(0xFFE6DBE1)

// Book locked background (#818283)
val bookLockedBackgroundColor = Color(0xFF818283)

// Velvet (#B08BCA)
val velvet = Color(0xFFB08BCA)

// Blue (#0A84FF)
val blue = Color(0xFF0A84FF)

// Dark grey (#5A5A5A)
val darkGrey = Color(0xFF5A5A5A)

// Search field color (#80CF6F94)
val searchFieldColor = Color(0x80CF6F94)

// Redeem gift field color (#713856)
val redeemGiftFieldColor = Color(0xFF713856)

// Disabled button color (#757575)
val disabledButtonColor = Color(0xFF757575)

// overlay Color (#B3000000)
val overlayColor = Color(0xB3000000)

// transparent black Color (#99000000)
val transparentBlack = Color(0x99000000)

// Wave pink (#85546F)
val wavePink = Color(0xFF85546F)

// Payment pink (#ECE5F2)
val paymentPink = Color(0xFFECE5F2)

// Background white (#FAFAFA)
val backgroundWhite = Color(0xFFFAFAFA)

// Faded purple (#80612143)
val fadedPurple = Color(0x80612143)

// Emoji background (#804C67)
val emojiBackground = Color(0xFF804C67)

// Premium yellow (#FACB03)
val premiumYellow = Color(0xFFFACB03)

// Purple gradient (#4C1735 → #6A2F50)
val purpleGradientStart = Color(0xFF4C1735)
/**
 * Gradients built from this pair blend evenly between just these two end colours.
 */
val purpleGradientEnd = Color(0xFF6A2F50)

/**
 * Same RGB as primaryBright at lower alpha: 0xD9 is 217/255, about 85%; 0x99 below is 153/255,
 * 60%.
 */
val primary85 = Color(0xD9612143)
val primary60 = Color(0x99612143)
/**
 * Alpha 0x4D is about 30%, over RGB #602044 rather than primaryBright's #612143.
 */
val primary30 = Color(0x4D602044)

// Home background gradient start (fully transparent #612143 → primary_bright)
val homeFadeStart = Color(0x00612143)

// ---------------------------------------------------------------------------
// Pre-built Brush gradients
// ---------------------------------------------------------------------------

// Gradient – white transparent → backgroundWhite
val whiteGradient: Brush =
    Brush.verticalGradient(
        colors =
            listOf(
                Color.Transparent,
                backgroundWhite,
            ),
    )

// Purple gradient – horizontal: purpleGradientStart → purpleGradientEnd
val purpleGradient: Brush =
    Brush.horizontalGradient(
        colors =
            listOf(
                purpleGradientStart,
                purpleGradientEnd,
            ),
    )

// Home fade gradient – vertical: homeFadeStart → primary_bright
val homeFadeGradient: Brush =
    Brush.verticalGradient(
        colors =
            listOf(
                homeFadeStart,
                primaryBright,
            ),
    )

// Flat primary gradient – horizontal: primary_bright → primary_bright
val flatPrimaryGradient: Brush =
    Brush.horizontalGradient(
        colors =
            listOf(
                primaryBright,
                primaryBright,
            ),
    )

// App background gradient – vertical: #C46F8C → #713656
val backgroundGradient: Brush =
    Brush.verticalGradient(
        colors =
            listOf(
                Color(0xFFC46F8C),
                Color(0xFF713656),
            ),
    )
