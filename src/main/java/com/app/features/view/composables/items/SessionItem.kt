/*
 * Renders one row of a session list: a square thumbnail, the title, download, favorite and info
 * buttons, a duration pill and a download progress bar. SessionItem receives the item, its current
 * DownloadStatus and click callbacks from the caller. It gets two activity-scoped view models for
 * favorites and the login dialog, and passes user actions on through those callbacks and view
 * model calls. Download progress arrives through the status parameter, is sampled by a polling
 * effect into local state and then animated into the bar. For the item at index 3, the window
 * positions of its download and favorite buttons are written into ScreenOverlayManager and shared
 * flags, guarded so each set is written once, and PlayTimeButton draws the lock or play icon next
 * to the formatted duration.
 */
package com.app.features.view.composables.items

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.size.Size
import com.app.R
import com.app.core.extension.alpha
import com.app.core.extension.clickableNoRipple
import com.app.core.extension.collectFlow
import com.app.core.extension.findActivity
import com.app.core.extension.makeToast
import com.app.features.model.SessionItem
import com.app.features.util.AppPreferences
import com.app.features.util.asyncImageBuilder
import com.app.features.util.DownloadStatus
import com.app.features.util.ScreenOverlayManager
import com.app.features.util.isFavoritesOffsetsCalculated
import com.app.features.util.isSessionOffsetsCalculated
import com.app.features.view.composables.components.SessionItemButton
import com.app.features.viewModel.AppStateViewModel
import com.app.features.viewModel.SessionsViewModel
import com.app.ui.theme.fadedPurple
import com.app.ui.theme.progressPink
import kotlinx.coroutines.delay
import unnamed.LocalDim

@Composable
fun SessionItem(
    sessionItem: SessionItem, status: DownloadStatus,
    onClickDownloadListener: () -> Unit, onClickPlayListener: () -> Unit,
    onClickRemoveListener: () -> Unit, onClickInfoListener: () -> Unit,
    index: Int
) {
    val context = LocalContext.current
    // Both view models are scoped to the hosting activity, so every row and any screen using the
    // same activity share one instance each; the cast fails if findActivity returns something that
    // is not a ViewModelStoreOwner.
    val sessionsViewModel: SessionsViewModel =
        viewModel(viewModelStoreOwner = LocalContext.current.findActivity() as ViewModelStoreOwner)
    val appStateViewModel: AppStateViewModel =
        viewModel(viewModelStoreOwner = LocalContext.current.findActivity() as ViewModelStoreOwner)
    val density = LocalDensity.current
    val view = LocalView.current

    // Starts as not favorite on first composition and is corrected when the favorites flow is
    // collected below.
    val isFavorite = remember { mutableStateOf(false) }

    // A null free flag counts as not free, so the item is unlocked only when free is exactly true
    // or the user is subscribed. Because remember has no keys, this is decided once while the row
    // stays in composition.
    val isSubscribed = remember {
        mutableStateOf(sessionItem.free == true || AppPreferences.isUserSubscribed)
    }
    // duration must be non-null here, or the !! throws while composing. The remainder after whole
    // minutes gives the seconds, so a duration of 125 yields "5".
    val timeSeconds = remember { (sessionItem.duration!! % 60).toInt().toString() }

    // Whole minutes, so 125 yields "2"; values of 100 minutes or more keep all their digits, for
    // example 6000 yields "100".
    val timeMinutes = remember { (sessionItem.duration!! / 60).toInt().toString() }

    // Pads each part to two digits, so 125 becomes "02:05" and 6000 becomes "100:00"; the string
    // is built once on first composition.
    val finalTime = remember {
        val minutes = if (timeMinutes.length == 1) "0$timeMinutes" else timeMinutes
        val seconds = if (timeSeconds.length == 1) "0$timeSeconds" else timeSeconds
        "$minutes:$seconds"
    }
    // Holds the last polled download fraction in 0..1, written only by the polling effect below.
    val progress = remember { mutableStateOf(0f) }

    // On each collected emission the flag is recomputed by asking the view model about this item,
    // not by reading the emitted value.
    sessionsViewModel.favoriteSessions.collectFlow {
        isFavorite.value = sessionsViewModel.isFavorite(sessionItem)
    }
    // Polls every 500 ms, starting after the first 500 ms, until the item leaves composition and
    // the coroutine is cancelled. Each poll reads the latest status passed in. A percentage of
    // 0–100 becomes 0..1, so 42 becomes 0.42. Any other state resets it to 0.
    val currentStatus = rememberUpdatedState(status)
    // Keyed on Unit, so the loop starts once per composition of this row and is not restarted when
    // status changes; rememberUpdatedState is what lets it see newer values.
    LaunchedEffect(Unit) {
        delay(500)
        while (true) {
            val latest = currentStatus.value
            progress.value = if (latest is DownloadStatus.Downloading) {
                latest.progress.toFloat() / 100
            } else {
                0f
            }
            delay(500)
        }
    }
    // The bar's target follows the polled value while downloading, jumps to 1.0 once downloaded,
    // and falls to 0 otherwise. During a download it can lag the real status by up to one 500 ms
    // poll, and the animation smooths each step between polls.
    val animateProgress by animateFloatAsState(
        targetValue = if (status is DownloadStatus.Downloading) progress.value
        else if (status is DownloadStatus.Downloaded) 1.0f
        else 0f,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
        label = "sessionItemProgress"
    )
    // The whole 91 dp tall row starts playback, and the thumbnail and title repeat the same
    // handler on their own areas.
    Box(modifier = Modifier
        .clickableNoRipple {
            onClickPlayListener()
        }
        .height(91.dp), contentAlignment = Alignment.TopStart) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(horizontal = 16.dp, vertical = 13.dp)
        ) {

            // aspectRatio with matchHeightConstraintsFirst makes the thumbnail a square whose side
            // is the row's height after padding.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f, true)
                    .clickableNoRipple {
                        onClickPlayListener()
                    }
            ) {
                // The image is requested at 256 by 256, and the placeholder drawable is shown both
                // while loading and when loading fails.
                AsyncImage(
                    model = asyncImageBuilder(
                        sessionItem.sessionImageUrl,
                        Size(256, 256)
                    ),
                    contentDescription = sessionItem.audioFileName,
                    modifier = Modifier
                        .fillMaxSize()
                        .aspectRatio(1f, true),
                    placeholder = painterResource(R.drawable.ic_placeholder),
                    error = painterResource(R.drawable.ic_placeholder),
                )
                // Locked items get a tinted layer drawn over the thumbnail.
                if (!isSubscribed.value) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(fadedPurple)
                    )
                }
            }

            Spacer(modifier = Modifier.width(8.dp))
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    // A missing title shows as empty text, and longer titles are cut to three
                    // lines with an ellipsis.
                    Text(
                        text = sessionItem.audioFileName ?: "",
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .alpha(isSubscribed.value.alpha)
                            .clickableNoRipple {
                                onClickPlayListener()
                            },
                        color = Color.White,
                        fontSize = LocalDim.current.font_size_12,
                        lineHeight = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        letterSpacing = 0.01.sp
                    )

                }
                // The buttons sit in a horizontally scrollable row so they can extend past the
                // column's width instead of being squeezed.
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Download and favorite buttons exist only for unlocked items, while the info
                    // button below does not depend on the subscription.
                    if (isSubscribed.value) {
                        // Downloaded shows the remove icon with the free-space label. Downloading
                        // keeps the download icon but shows the downloading label, and every other
                        // status shows download for both.
                        val icon = if (status is DownloadStatus.Downloaded) R.drawable.ic_remove
                        else R.drawable.ic_download
                        val text = if (status is DownloadStatus.Downloaded) R.string.free_space
                        else if (status is DownloadStatus.Downloading) R.string.downloading
                        else R.string.download
                        // The fourth item's button positions are stored for the screen overlay
                        SessionItemButton(modifier = Modifier.onGloballyPositioned {
                            // onGloballyPositioned runs after each layout pass of the button, so
                            // the checks against the shared flags below keep later layouts, such
                            // as scrolling, from overwriting the stored values.
                            if (index == 3) {
                                // localToWindow of the button's origin gives its top-left corner
                                // in window pixels, which density converts to dp.
                                val boundsInRoot = it.localToWindow(Offset.Zero)
                                val top = density.run { boundsInRoot.y.toDp().value }
                                if (!isSessionOffsetsCalculated.value) {
                                    ScreenOverlayManager.topOffsetForSession.value = top.dp
                                }
                                val topLeft = density.run { boundsInRoot.x.toDp().value }
                                // The stable left inset is removed from x. At density 2, an x of
                                // 100 px (50 dp) and an inset of 48 px (24 dp) store a left offset
                                // of 26 dp; with no window insets available the inset counts as 0.
                                val leftSafeOffset =
                                    density.run { (view.rootWindowInsets?.stableInsetLeft ?: 0).toDp().value }
                                if (!isSessionOffsetsCalculated.value) {
                                    ScreenOverlayManager.downloadImageLeftOffset.value =
                                        (topLeft - leftSafeOffset).dp
                                    // Marks the overlay offsets as ready only while the overlay
                                    // flow has not finished, and the session flag then stops any
                                    // further writes from this button.
                                    ScreenOverlayManager.offsetsCalculated.value =
                                        ScreenOverlayManager.overlayFlowIsDone.value
                                            .not()
                                    isSessionOffsetsCalculated.value =
                                        true
                                }
                            }
                        }, onClick = {
                            if (status is DownloadStatus.Downloaded) {
                                onClickRemoveListener()
                            } else if (status is DownloadStatus.Initial) {
                                if (isSubscribed.value)
                                    onClickDownloadListener()
                            } else {
                                context.makeToast(context.getString(R.string.downloading_in_progress))

                            }
                        }, icon = icon, text = text)
                        Spacer(modifier = Modifier.width(LocalDim.current.dimens_6))
                        val favoriteIcon =
                            if (isFavorite.value) R.drawable.star_filled else R.drawable.star
                        val textFavoriteId =
                            if (isFavorite.value) R.string.remove else R.string.add
                        // Logged-in users toggle the favorite through the view model, and the star
                        // updates only when the favorites flow reports the change. Logged-out
                        // users get the login dialog flag raised instead.
                        SessionItemButton(onClick = {
                            if (AppPreferences.isUserLogged) {
                                if (isFavorite.value) {
                                    sessionsViewModel.removeFavorites(sessionItem)
                                } else {
                                    sessionsViewModel.addToFavorites(sessionItem)
                                }
                            } else {
                                appStateViewModel.showLoginDialog.value = true
                            }
                        }, icon = favoriteIcon, text = textFavoriteId,
                            modifier = Modifier.onGloballyPositioned {
                                // Same one-time capture as the download button, using its own
                                // flag, but the left offset is stored without subtracting the
                                // window inset.
                                if (index == 3) {
                                    val boundsInRoot = it.localToWindow(Offset.Zero)
                                    val top = density.run { boundsInRoot.y.toDp().value }
                                    if (!isFavoritesOffsetsCalculated.value) {
                                        ScreenOverlayManager.favoritesTopOffset.value = top.dp
                                    }
                                    val left = density.run { boundsInRoot.x.toDp().value }
                                    if (!isFavoritesOffsetsCalculated.value) {
                                        ScreenOverlayManager.favoritesLeftOffset.value = left.dp
                                        ScreenOverlayManager.offsetsCalculated.value =
                                            ScreenOverlayManager.overlayFlowIsDone.value
                                                .not()
                                        isFavoritesOffsetsCalculated.value =
                                            true
                                    }
                                }
                            })
                    }
                    // The info button appears only when the item carries session info.
                    if (sessionItem.sessionInfo != null) {
                        Spacer(modifier = Modifier.width(LocalDim.current.dimens_6))
                        SessionItemButton(
                            onClick = onClickInfoListener,
                            icon = R.drawable.ic_info,
                            text = R.string.info,
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                modifier = Modifier
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The duration pill shows a play icon for unlocked items and a lock otherwise.
                PlayTimeButton(
                    isUnlocked = isSubscribed.value,
                    time = finalTime,
                    background = Color.White.copy(alpha = 0.1f)
                )
            }
        }
        // The bar fades in over 200 ms as soon as a download starts. When it ends, the fade-out
        // waits 750 ms before its 200 ms fade, and during that time a Downloaded status drives the
        // bar toward 1.0.
        AnimatedVisibility(
            visible = status is DownloadStatus.Downloading,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .wrapContentHeight()
                .padding(start = 16.dp),
            enter = fadeIn(
                animationSpec = tween(200, 0)
            ),
            exit = fadeOut(
                animationSpec = tween(200, 750)
            )
        ) {
            // Reading animateProgress inside the lambda lets the indicator pick up each animation
            // frame, and a transparent track leaves only the filled part visible.
            LinearProgressIndicator(
                progress = { animateProgress },
                modifier = Modifier.fillMaxWidth(),
                color = progressPink,
                trackColor = Color.Transparent
            )
        }
    }
}

/**
 * Draws a rounded pill with a play or lock icon and a time string; the modifier parameter is
 * applied to the icon only, not to the pill.
 */
@Composable
fun PlayTimeButton(
    modifier: Modifier = Modifier,
    isUnlocked: Boolean,
    time: String,
    background: Color
) {
    // A corner radius of 11 dp is half the 22 dp height, so both ends of the pill are fully round.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        modifier = Modifier
            .height(22.dp)
            .background(background, RoundedCornerShape(11.dp))
            .padding(horizontal = 8.dp),
    ) {
        // The icon is squeezed into an 8 dp width and scaled with Fit so it keeps its proportions,
        // and it has no content description.
        Image(
            painter = painterResource(if (isUnlocked) R.drawable.ic_play else R.drawable.ic_lock),
            contentDescription = null,
            alignment = Alignment.Center,
            modifier = modifier.width(8.dp),
            contentScale = ContentScale.Fit
        )
        Text(
            text = time, style = LocalTextStyle.current.copy(
                color = Color.White, fontSize = LocalDim.current.font_size_12, letterSpacing = 0.sp
            )
        )
    }

}
