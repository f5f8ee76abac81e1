/*
 * Draws the app's top bar in Compose. It reads its state from the shared TopBarManager and
 * NavDrawerManager objects, so screens change the bar by setting those objects rather than passing
 * arguments. A strip the height of the status bar and a fixed-height bar below it both use
 * TopBarManager.color. The bar holds a left icon, a centred title, and on the right either an icon
 * plus a share icon or a text. A dark overlay, switched by the activity-scoped AppStateViewModel,
 * can cover both strips and dismisses itself on tap.
 */
package com.app.features.view.composables.components

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.core.extension.clickableSingle
import com.app.core.extension.findActivity
import com.app.features.util.Constants
import com.app.features.util.NavDrawerManager
import com.app.features.util.TopBarManager
import com.app.features.viewModel.AppStateViewModel
import unnamed.LocalDim

/**
 * Silences the lint check that flags getting a view model inside a composable, which happens below
 * with an explicit owner.
 */
@SuppressLint("ViewModelConstructorInComposable")
@Composable
fun TopBar() {
    val density = LocalDensity.current
    // The status bar's top inset is read in pixels and converted to dp through the current
    // density. The same value sizes the strip and is added to the overlay height, so the overlay
    // covers exactly the strip plus the bar.
    val statusBarHeight = with(density) { WindowInsets.statusBars.getTop(this).toDp() }
    val context = LocalContext.current
    val rootActivity = context.findActivity()
    // Scoping to the activity means every caller that requests AppStateViewModel with this owner
    // shares one instance. A showDarkOverlay flag set elsewhere is therefore seen here. The `as`
    // cast throws if the activity is not a ViewModelStoreOwner.
    val stateViewModel =
        androidx.lifecycle.viewmodel.compose.viewModel<AppStateViewModel>(rootActivity as ViewModelStoreOwner)

    // Returning here also skips the dark overlay at the end, so a hidden bar never shows it,
    // whatever showDarkOverlay holds.
    if (TopBarManager.isHidden) return

    // The shadow is 8 dp when TopBarManager.hasShadow is set, otherwise none.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .shadow(elevation = if (TopBarManager.hasShadow) 8.dp else 0.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This strip fills the area under the system status bar with the bar colour, so the
            // bar appears to extend to the top edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(statusBarHeight)
                    .background(TopBarManager.color)
                    .pointerInput(Unit) {
                        // The empty handler makes the strip take taps itself and do nothing with
                        // them.
                        detectTapGestures(onTap = {})
                    },
            )
            // The bar proper is a Box, so its children overlap. Each child places itself with
            // align: left icon at CenterStart, title at Center, right content at CenterEnd.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .height(Constants.TOP_BAR_HEIGHT.dp)
                    .fillMaxWidth()
                    .background(TopBarManager.color)
                    .pointerInput(Unit) {
                        // Same no-op tap handling as the strip above, so taps outside the icons
                        // and text do nothing.
                        detectTapGestures(onTap = {})
                    }
            ) {
                // Left icon with animation
                if (TopBarManager.leftIcon.value != 0) {
                    // The outer check skips 0 and this let skips null, so both values mean no left
                    // icon. When the resource id changes, the Crossfade blends the old image into
                    // the new one.
                    TopBarManager.leftIcon.value?.let { leftIcon ->
                        Crossfade(
                            targetState = leftIcon,
                            modifier = Modifier
                                .align(Alignment.CenterStart),
                            label = "leftIcon",
                        ) {
                            // `it` is the Crossfade target state, the drawable resource id chosen
                            // above.
                            @DrawableRes val icon = it
                            Image(
                                modifier = Modifier
                                    .padding(end = LocalDim.current.dimens_8)
                                    .clickableNoRipple { TopBarManager.leftOnClick.invoke() },
                                painter = painterResource(id = icon),
                                contentScale = ContentScale.Inside,
                                contentDescription = null,
                            )
                        }
                    }
                }

                // Title with animation
                AnimatedContent(
                    targetState = TopBarManager.title,
                    transitionSpec = {
                        fadeIn() togetherWith fadeOut()
                    },
                    label = "title",
                    modifier = Modifier.align(Alignment.Center)
                ) {
                    // AnimatedContent is keyed on the title string. Setting a new title fades it
                    // in while the previous one fades out, and an equal string does not animate.
                    Text(
                        text = it,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = LocalDim.current.font_size_16_5,
                            textAlign = TextAlign.Center,
                        )
                    )
                }

                // Any non-null rightSideText, even an empty one, replaces both the right icon and
                // the share icon with a text. The text calls the same rightOnClick that the icon
                // would.
                if (TopBarManager.rightSideText.value == null) {
                    // Right icon and actions with animations
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .fillMaxHeight()
                            .align(Alignment.CenterEnd),
                    ) {
                        // Right icon
                        AnimatedVisibility(
                            visible = TopBarManager.rightIcon.value != null,
                            enter = fadeIn(),
                            exit = fadeOut()
                        ) {
                            // AnimatedVisibility can keep this content during its exit. By then
                            // rightIcon is null, so the elvis returns from the lambda without
                            // emitting the Image.
                            Image(
                                modifier = Modifier
                                    .size(LocalDim.current.dimens_20)
                                    .padding(end = LocalDim.current.dimens_16)
                                    .clickableNoRipple {
                                        // The click is bound through clickableNoRipple, so tapping
                                        // the icon shows no ripple.
                                        TopBarManager.rightOnClick.invoke()
                                    },
                                contentScale = ContentScale.Inside,
                                painter = painterResource(id = TopBarManager.rightIcon.value ?: return@AnimatedVisibility),
                                contentDescription = "right_icon"
                            )

                        }
                        // The spacer stays even when both icons are hidden, keeping 16 dp of row
                        // width at the end.
                        Spacer(modifier = Modifier.width(LocalDim.current.dimens_16))
                        // Share icon
                        AnimatedVisibility(
                            visible = TopBarManager.shouldShowInfo.value != null,
                            enter = slideInHorizontally(
                                initialOffsetX = { it } // slide in from right
                            ) + expandHorizontally(
                                animationSpec = tween(durationMillis = 400),
                                expandFrom = Alignment.End
                            ),
                            exit = slideOutHorizontally(
                                targetOffsetX = { it } // slide out to right
                            ) + shrinkHorizontally(
                                animationSpec = tween(durationMillis = 400),
                                shrinkTowards = Alignment.End
                            )
                        ) {
                            // It shows whenever shouldShowInfo.value is non-null, whatever that
                            // value is. On enter it slides in from a full width to the right,
                            // while its width grows from the end edge over 400 ms. Exit reverses
                            // both.
                            Image(
                                modifier = Modifier
                                    .size(LocalDim.current.dimens_28)
                                    .padding(end = LocalDim.current.dimens_16)
                                    .clickableNoRipple {
                                        // The share icon runs shareOnClick, separate from the
                                        // right icon's handler.
                                        TopBarManager.shareOnClick.invoke()
                                    },
                                painter = painterResource(R.drawable.icon_share),
                                contentScale = ContentScale.Inside,
                                contentDescription = null,
                            )

                        }
                    }

                } else {
                    // Right side text
                    Text(
                        text = TopBarManager.rightSideText.value ?: "",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = LocalDim.current.dimens_8)
                            .clickableNoRipple { TopBarManager.rightOnClick.invoke() },
                        style = TextStyle(
                            color = Color.White,
                            fontSize = LocalDim.current.font_size_16,
                            textAlign = TextAlign.Center,
                        )
                    )
                }

                // It is declared after the other children, so it is drawn above them and receives
                // their taps. It covers only the bar row, not the status strip.
                if (NavDrawerManager.isOpen) {
                    // Tapping the bar closes the open drawer
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickableSingle {
                                // isOpen is true whenever this Box exists, so the toggle always
                                // moves the drawer to closed.
                                NavDrawerManager.toggleDrawer()
                            }
                    )
                }

            }
        }
    }

    // The overlay is emitted after the bar as a sibling in the caller's layout. Where it appears
    // depends on how that parent arranges its children.
    AnimatedVisibility(
        visible = stateViewModel.showDarkOverlay,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The height equals the bar plus the status strip, for example 56 dp plus a 24 dp inset
        // gives 80 dp, if TOP_BAR_HEIGHT were 56. The black fill is at 55% alpha.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(Constants.TOP_BAR_HEIGHT.dp + statusBarHeight)
                .background(Color.Black.copy(alpha = 0.55f))
                .clickableNoRipple {
                    // Clearing the shared flag starts the fade-out, and it also hides the overlay
                    // for any other reader of this view model.
                    stateViewModel.showDarkOverlay = false
                }
        )
    }

}
