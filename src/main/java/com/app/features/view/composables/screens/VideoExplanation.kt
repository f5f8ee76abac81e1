/*
 * Shows a screen listing YouTube explanation videos, which it gets from a view model held by the
 * hosting activity. On first composition it asks the view model to load the videos and logs a
 * page-open event. Until the loading flag clears, a loading layout replaces the whole screen.
 * Tapping a row starts YoutubeActivity with that video's URL. Both system back and taps outside
 * the drawer close an open navigation drawer before anything else happens.
 */
package com.app.features.view.composables.screens

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.core.extension.findActivity
import com.app.core.extension.onBackPressed
import com.app.core.extension.topPadding
import com.app.features.util.AnalyticsManager
import com.app.features.util.NavDrawerManager
import com.app.features.util.TopBarManager
import com.app.features.view.activity.YoutubeActivity
import com.app.features.view.composables.components.BackgroundImage
import com.app.features.view.composables.components.LoadingLayout
import com.app.features.view.composables.items.VideoExplanationItem
import com.app.features.view.composables.navigation.MainNavGraph
import com.app.features.viewModel.VideoExplanationViewModel
import com.app.ui.theme.primaryBright
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@MainNavGraph
@Composable
fun VideoExplanation(navigator: DestinationsNavigator) {

    val localContext = LocalContext.current
    val backPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current
    val backDispatcher = backPressedDispatcherOwner?.onBackPressedDispatcher

    // The view model is stored in the activity's store, not the navigation entry's, so the list
    // and loading flag persist when this screen leaves and re-enters composition.
    val activityContext = LocalContext.current.findActivity() as ViewModelStoreOwner
    // If the activity has no default factory, this uses empty extras so that viewModel() still
    // gets a non-null argument.
    val parentCreationExtras: CreationExtras = (activityContext as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    val videoExplanationViewModel: VideoExplanationViewModel = viewModel(viewModelStoreOwner = activityContext, extras = parentCreationExtras)
    // collectAsState is called with no initial value, so both properties are StateFlows and the
    // screen recomposes on every emission.
    val youtubeVideosList = videoExplanationViewModel.youtubeVideos.collectAsState()
    val isLoading = videoExplanationViewModel.isLoading.collectAsState()

    // The top bar's back icon goes through the shared onBackPressed helper rather than the onBack
    // lambda below, so it does not check the drawer itself.
    TopBarManager.SetupTopBar(
        title = localContext.getString(R.string.video_explanation),
        leftIcon = R.drawable.ic_back,
        onLeftIconClick = {
            onBackPressed(
                navigator = navigator,
                backDispatcher = backDispatcher
            )
        },
    )

    // The Unit key runs this once each time the screen enters composition, not on recomposition,
    // so each visit fetches again and logs one page open.
    LaunchedEffect(Unit) {
        videoExplanationViewModel.getYoutubeVideos()
        AnalyticsManager.trackOpenPage("Youtube Videos (FAQ) Page")
    }

    // Back closes the navigation drawer first if it is open
    val onBack = remember<() -> Unit>(navigator) {
        {
            // isOpen is read when back is pressed, not when the lambda is remembered, so the
            // lambda keyed only on navigator still sees the current drawer state.
            if (NavDrawerManager.isOpen) {
                NavDrawerManager.toggleDrawer()
            } else {
                navigator.popBackStack()
            }
        }
    }

    BackHandler(onBack = onBack)
    // A load that is in progress hides any videos that are already cached.
    if(isLoading.value) {
        LoadingLayout()
    } else {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = primaryBright)
                .topPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // BackgroundImage is emitted first, so it is drawn beneath the list.
            BackgroundImage()
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn {
                    // The index is ignored. A null item is still passed to the row, and on tap a
                    // missing name or URL becomes an empty string for analytics and the intent
                    // extra.
                    itemsIndexed(youtubeVideosList.value) { _, videoItem ->
                        VideoExplanationItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            youtubeVideo = videoItem,
                            onClick = {
                                AnalyticsManager.trackEvent("Youtube_Video_Play",videoItem?.videoName ?: "")
                                val intent = Intent(localContext, YoutubeActivity::class.java)
                                intent.putExtra("youtubeUrl", videoItem?.videoUrl ?: "")
                                localContext.startActivity(intent)
                            }
                        )
                    }
                }
                // Tapping outside the open drawer closes it
                if (NavDrawerManager.isOpen) {
                    // This box comes after the LazyColumn, so it is drawn on top and takes every
                    // tap, which blocks row clicks while the drawer is open.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickableNoRipple {
                                // The overlay only exists while the drawer is open, so this toggle
                                // always closes it.
                                NavDrawerManager.toggleDrawer()
                            }
                    )
                }
            }
        }
    }
}
