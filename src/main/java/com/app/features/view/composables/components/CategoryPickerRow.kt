/*
 * Shows the categories as a horizontal pager of square cards, one centred at a time, with
 * neighbours shrunk toward the edges. The pager starts from the page stored in the activity-scoped
 * app state view model and writes the page back there. Landing on a page, by swiping or by tapping
 * a card, resets the sessions column to the top and passes that category to the caller's callback.
 */
package com.app.features.view.composables.components

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.core.extension.findActivity
import com.app.features.model.CategoryItem
import com.app.features.view.composables.items.CategoryItem
import com.app.features.viewModel.AppStateViewModel
import com.app.features.viewModel.SessionsViewModel
import kotlinx.coroutines.launch
import unnamed.Dimensions
import unnamed.LocalDim
import kotlin.math.absoluteValue

@Composable
fun CategoryPickerRow(
    modifier: Modifier,
    initItemFun: (CategoryItem: CategoryItem) -> Unit
) {
    // Both view models are scoped to the hosting activity, so the stored page and column state are
    // shared with other screens in that activity.
    val appStateViewModel: AppStateViewModel = viewModel(findActivity(LocalContext.current) as ViewModelStoreOwner)
    val sessionsViewModel: SessionsViewModel = viewModel(findActivity(LocalContext.current) as ViewModelStoreOwner)
    val categoryList = sessionsViewModel.categoryList.collectAsState().value

    // The page count lambda reads the current list, so the pager grows once the categories arrive.
    val pagerState =
        rememberPagerState(
            initialPage = appStateViewModel.sessionsPagerPage,
            pageCount = { categoryList.size },
        )
    val coroutineScope = rememberCoroutineScope()

    // settledPage only changes once a scroll or animation finishes, so this runs once per page
    // landed on, not per frame.
    // It restarts when the categories arrive, so a list still empty at first composition is not kept.
    LaunchedEffect(pagerState, categoryList) {
        snapshotFlow {
            pagerState.settledPage
        }.collect { index ->
            if (categoryList.isNotEmpty()){
                // The guard keeps an empty list from being indexed; the stored page is saved
                // before the callback runs.
                appStateViewModel.sessionsPagerPage = index
                appStateViewModel.sessionsColumnState.scrollToItem(0, 0)
                initItemFun(categoryList[index])
            }
        }
    }

    val sizeAdjuster = .47f
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // For a 400 dp screen, the card is 188 dp wide and the padding is 106 dp on each side, and 106
    // + 188 + 106 = 400.
    val itemSize = (screenWidthDp * sizeAdjuster)
    // Side padding of half the remaining width keeps the fixed-size page centred
    val padding = Dp(screenWidthDp * .265f)

    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = PaddingValues(
            start = padding,
            top = Dimensions.NONE,
            end = padding,
            bottom = Dimensions.NONE),
        pageSize = PageSize.Fixed(Dp(itemSize)),
        pageSpacing = LocalDim.current.dimens_21,
        userScrollEnabled = true,
        reverseLayout = false,
        key = null,
        pageNestedScrollConnection = PagerDefaults.pageNestedScrollConnection(pagerState, Orientation.Horizontal),
    )
    { page ->
        CategoryItem(
            modifier = Modifier
                .width(Dp(itemSize))
                .height(Dp(itemSize))
                .graphicsLayer {
                    // This is the distance in pages between the scroll position and this card:
                    // with currentPage 2, offset fraction 0.3 and page 3, it is 0.7.
                    val pageOffset = (
                            (pagerState.currentPage -
                                    page) + pagerState.currentPageOffsetFraction
                            ).absoluteValue
                    // In that case the fraction is 0.3, giving a scale of 0.86; any card one page
                    // or more away stays at 0.8.
                    Dimensions.lerp(
                        start = .8f,
                        stop = 1f,
                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                    ).also { scale -> scaleX = scale; scaleY = scale }

                },
            item = categoryList[page],
            onPressFun = {
                coroutineScope.launch {
                    // A tap resets the state before animating; when the animation settles, the
                    // settledPage collector also runs the callback for this page.
                    appStateViewModel.sessionsPagerPage = page
                    appStateViewModel.sessionsColumnState.scrollToItem(0, 0)
                    pagerState.animateScrollToPage(page)
                }
            })
    }
}
