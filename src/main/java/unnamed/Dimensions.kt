/*
 * Holds the app's default spacing and font sizes in a Dim value that composables read through the
 * LocalDim composition local. It also holds a few drawing constants and a linear interpolation
 * helper.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shared sizes for the composables; the theme provides none, so LocalDim falls back to the
 * default set.
 */
class Dim(
    val dimens_3: Dp = 3.dp,
    val dimens_6: Dp = 6.dp,
    val dimens_8: Dp = 8.dp,
    val dimens_10: Dp = 10.dp,
    val dimens_12: Dp = 12.dp,
    val dimens_15: Dp = 15.dp,
    val dimens_16: Dp = 16.dp,
    val dimens_20: Dp = 20.dp,
    val dimens_21: Dp = 21.dp,
    val dimens_28: Dp = 28.dp,
    val dimens_40: Dp = 40.dp,
    val dimens_48: Dp = 48.dp,
    val dimens_56: Dp = 56.dp,
    val font_size_10: TextUnit = 10.sp,
    val font_size_12: TextUnit = 12.sp,
    val font_size_13: TextUnit = 13.sp,
    val font_size_14: TextUnit = 14.sp,
    val font_size_15: TextUnit = 15.sp,
    val font_size_16: TextUnit = 16.sp,
    val font_size_16_5: TextUnit = 16.5.sp,
    val font_size_18: TextUnit = 18.sp,
    val font_size_19: TextUnit = 19.sp,
    val font_size_20: TextUnit = 20.sp,
    val font_size_40: TextUnit = 40.sp,
)

/**
 * compositionLocalOf only recomposes the readers of a provided value when it changes. The lambda
 * runs only when no provider sits above the reader, and then it builds a fresh all-default Dim.
 */
val LocalDim = compositionLocalOf { Dim() }

object Dimensions {
    /**
     * The offset is zero and the stroke width is one; both names are spelled as callers use them.
     */
    const val DEAFULT_LINE_OFFSET = 0f
    const val DEFAULT_STOKE_WIDTH = 1f
    val NONE: Dp = 0.dp

    /**
     * A fraction of 0 gives start and 1 gives stop; for example start 0, stop 10 and fraction 0.25
     * give 2.5. The fraction is not clamped, so a fraction of 2 gives 20.
     */
    fun lerp(start: Float, stop: Float, fraction: Float): Float =
        (1 - fraction) * start + fraction * stop
}
