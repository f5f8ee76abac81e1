/*
 * Builds the dashboard's first tab from state flows of the activity-scoped HomeViewModel and plays
 * sessions through the shared PlayerViewModel. Taps launch playback helpers in a coroutine scope
 * tied to this composition, so a helper still suspended is cancelled when Home leaves. The
 * time-frame menu and feeling chips only call into HomeViewModel. New lists come back through the
 * same flows, and effects keyed on those values scroll the rows back to the start. The carousel
 * helpers are built once, get the State holders rather than plain values, and so read current
 * data.
 */
package com.app.features.view.composables.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.app.R
import com.app.core.extension.findActivity
import com.app.core.extension.topPadding
import com.app.features.model.FeelingTag
import com.app.features.model.SessionItem
import com.app.features.model.TimeFrameType
import com.app.features.util.AnalyticsManager
import com.app.features.util.Constants
import com.app.features.util.TopBarManager
import com.app.features.view.activity.MainActivity
import com.app.features.util.asyncImageBuilder
import com.app.features.view.composables.destinations.SearchScreenDestination
import com.app.features.view.composables.navigation.DashboardNavGraph
import com.app.features.viewModel.HomeViewModel
import com.app.features.viewModel.PlayerViewModel
import kotlinx.coroutines.launch

/**
 * First tab of the dashboard: featured carousel, popular sessions by time frame, free sessions,
 * and sessions suggested for the chosen feeling.
 */
@DashboardNavGraph(start = true)
@Composable
fun Home() {
    val context = LocalContext.current
    val density = LocalDensity.current
    // The navigator comes from a composition local. It drives the search button and is passed to
    // every play helper.
    val mainNavigator = LocalMainNavigator.current
    val coroutineScope = rememberCoroutineScope()
    // Both ViewModels come from the activity's store, so other screens asking the same way get the
    // same instances. The casts throw if findActivity returns a non-owner.
    val homeViewModel: HomeViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val playerViewModel: PlayerViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)

    // Each collectAsState starts from the flow's current value and recomposes Home whenever a new
    // value is emitted.
    val featured = homeViewModel.featuredNewSessions.collectAsState()
    val popularSessions = homeViewModel.popularSessions.collectAsState()
    val freeSessions = homeViewModel.freeSession.collectAsState()
    val feeling = homeViewModel.feeling.collectAsState()
    val suggestedSessions = homeViewModel.suggestedSessions.collectAsState()
    val timeFrame = homeViewModel.topSessionsFilter.collectAsState()

    // Holds the tallest carousel card height, 0.dp until one is measured. It is passed as a
    // MutableState so the page content can write to it.
    val carouselMaxHeight = remember { mutableStateOf(0.dp) }
    // The carousel wraps around, so it gets a practically endless page count while it has items.
    val pagerState = rememberPagerState(pageCount = { if (featured.value.isEmpty()) 0 else Int.MAX_VALUE })
    // Written by the settled-page collector set up below.
    val currentPage = remember { mutableIntStateOf(0) }
    val isTimeFrameMenuExpanded = remember { mutableStateOf(false) }
    val popularScrollState = rememberScrollState()
    val freeScrollState = rememberScrollState()
    // Keyed only on homeViewModel and mainNavigator. Density, the scope and the other arguments
    // stay those of the first composition until one of those keys changes.
    val pageContent = remember(homeViewModel, mainNavigator) {
        FeaturedCarouselPageContent(
            density,
            featured,
            homeViewModel,
            coroutineScope,
            mainNavigator,
            playerViewModel,
            carouselMaxHeight
        )
    }
    // Rebuilt only for a new pagerState. Because it holds the featured State, it sees list changes
    // without being rebuilt.
    val dots = remember(pagerState) { FeaturedCarouselDots(featured, pagerState) }

    // The left icon runs ToggleDrawerAction, and the search icon navigates on the main navigator.
    TopBarManager.SetupTopBar(
        title = stringResource(R.string.app_name),
        leftIcon = R.drawable.ic_icon,
        onLeftIconClick = ToggleDrawerAction,
        rightIcon = R.drawable.ic_search_light,
        onRightIconClick = { mainNavigator.navigate(SearchScreenDestination) }
    )

    // Back on the first tab asks whether to leave the app.
    BackHandler { (context.findActivity() as MainActivity).showExitDialog() }

    // Runs once per entry into composition: it records the page view, then asks the ViewModel for
    // failed calls.
    LaunchedEffect(Unit) {
        AnalyticsManager.trackOpenPage(Constants.PAGE_HOME)
        homeViewModel.getFailedCalls()
    }
    // Feeds the pager's settled page into currentPage for as long as this pagerState is in use.
    // Collection stops when Home leaves composition.
    LaunchedEffect(pagerState) {
        snapshotFlow(FeaturedCarouselSettledPage(pagerState)).collect(FeaturedCarouselPageCollector(currentPage))
    }
    // A new time frame brings a new list, which starts from its first item.
    LaunchedEffect(timeFrame.value) {
        // The effect is keyed on the filter, not the list, and it also runs on first composition.
        TopPlayedScrollToStart(popularScrollState).scroll()
    }
    // Keyed on the list itself, so any change, compared by equality, scrolls the free row back to
    // its start.
    LaunchedEffect(freeSessions.value) {
        scrollFreeSessionsToStart(freeScrollState)
    }

    // The whole tab scrolls vertically, while each session row scrolls horizontally with its own
    // state.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .topPadding()
            .verticalScroll(rememberScrollState())
    ) {
        // With an empty featured list the page count is 0, so the pager draws no pages but keeps
        // its top padding.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
        ) { page ->
            pageContent(this, page)
        }
        // Dots appear only when there are at least two featured items. A single item gets none.
        AnimatedVisibility(visible = featured.value.size > 1) {
            dots(this)
        }

        // Popular sessions with the time-frame menu
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 8.dp, top = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) takes all space the menu button leaves, pushing the button to the right
            // end.
            HomeSectionTitle(text = "Popular sessions", modifier = Modifier.weight(1f))
            Box {
                TextButton(onClick = { isTimeFrameMenuExpanded.value = true }) {
                    // The button shows the current filter's label, for example "This week" while
                    // the filter is Week.
                    Text(text = timeFrameLabel(timeFrame.value), color = Color.White)
                }
                // The menu anchors to the surrounding Box, and tapping outside it clears the
                // expanded flag.
                DropdownMenu(
                    expanded = isTimeFrameMenuExpanded.value,
                    onDismissRequest = { isTimeFrameMenuExpanded.value = false }
                ) {
                    // Each entry gets its own action object holding the ViewModel and the expanded
                    // flag.
                    DropdownMenuItem(
                        text = { Text(timeFrameLabel(TimeFrameType.Week)) },
                        onClick = DropDownMenuWeekAction(homeViewModel, isTimeFrameMenuExpanded)
                    )
                    DropdownMenuItem(
                        text = { Text(timeFrameLabel(TimeFrameType.Month)) },
                        onClick = DropDownMenuMonthAction(homeViewModel, isTimeFrameMenuExpanded)
                    )
                    DropdownMenuItem(
                        text = { Text(timeFrameLabel(TimeFrameType.Year)) },
                        onClick = DropDownMenuYearAction(homeViewModel, isTimeFrameMenuExpanded)
                    )
                    DropdownMenuItem(
                        text = { Text(timeFrameLabel(TimeFrameType.AllTime)) },
                        onClick = DropDownMenuAllTimeAction(homeViewModel, isTimeFrameMenuExpanded)
                    )
                }
            }
        }
        Row(
            modifier = Modifier
                .horizontalScroll(popularScrollState)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Cards are emitted in list order, without keys.
            popularSessions.value.forEach { session ->
                HomeSessionCard(session = session) {
                    coroutineScope.launch {
                        // Playback runs in the composition's scope, so leaving Home cancels a play
                        // helper that is still suspended.
                        TopPlayedSessionPlay(session, mainNavigator, playerViewModel).play()
                    }
                }
            }
        }

        // Free sessions
        HomeSectionTitle(text = "Free sessions", modifier = Modifier.padding(start = 16.dp, top = 16.dp))
        Row(
            modifier = Modifier
                .horizontalScroll(freeScrollState)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            freeSessions.value.forEach { session ->
                HomeSessionCard(session = session) {
                    coroutineScope.launch {
                        // Free sessions go through a plain suspend function, while the other lists
                        // use play helper objects.
                        playFreeSession(session, mainNavigator, playerViewModel)
                    }
                }
            }
        }

        // Feeling and the sessions suggested for it
        HomeSectionTitle(text = "How do you feel?", modifier = Modifier.padding(start = 16.dp, top = 16.dp))
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // None never appears as a chip, so when it is the current feeling no chip is
            // highlighted. Clip comes first so the highlight and ripple are rounded, and padding
            // comes last so the whole chip is tappable.
            FeelingTag.entries.filter { it != FeelingTag.None }.forEach { tag ->
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (tag == feeling.value) Color.White.copy(alpha = 0.3f) else Color.Transparent)
                        .clickable { homeViewModel.selectFeeling(tag) }
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon and its label both come from the tag's own resources, so they
                    // always match.
                    Image(
                        painter = painterResource(tag.icon),
                        contentDescription = stringResource(tag.displayText),
                        modifier = Modifier.size(40.dp)
                    )
                    Text(text = stringResource(tag.displayText), color = Color.White, fontSize = 12.sp)
                }
            }
        }
        Column(modifier = Modifier.padding(top = 8.dp, bottom = 16.dp)) {
            // One row per suggested session, each with SuggestedSessionsLine drawn behind it, over
            // the full row width.
            suggestedSessions.value.forEach { session ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .drawBehind(SuggestedSessionsLine)
                        .clickable {
                            coroutineScope.launch {
                                SuggestedSessionPlay(session, mainNavigator, playerViewModel).play()
                            }
                        }
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AsyncImage(
                        model = asyncImageBuilder(session.sessionImageUrl),
                        contentDescription = null,
                        modifier = Modifier
                            .size(48.dp)
                            .clip(RoundedCornerShape(6.dp)),
                        placeholder = painterResource(R.drawable.ic_placeholder),
                        error = painterResource(R.drawable.ic_placeholder),
                    )
                    // A null audioFileName shows empty text beside the image.
                    Text(
                        text = session.audioFileName ?: "",
                        color = Color.White,
                        fontSize = 15.sp,
                        modifier = Modifier.padding(start = 12.dp)
                    )
                }
            }
        }
    }
}

/**
 * A bold, white, 18 sp heading. The caller's modifier sets its placement and weight.
 */
@Composable
private fun HomeSectionTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        modifier = modifier
    )
}

/**
 * The card is 130 dp wide with 4 dp padding on each side, which leaves 122 dp: exactly the image
 * size.
 */
@Composable
private fun HomeSessionCard(session: SessionItem, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .width(130.dp)
            .clickable(onClick = onClick)
            .padding(4.dp)
    ) {
        AsyncImage(
            model = asyncImageBuilder(session.sessionImageUrl),
            contentDescription = null,
            modifier = Modifier
                .size(122.dp)
                .clip(RoundedCornerShape(8.dp)),
            placeholder = painterResource(R.drawable.ic_placeholder),
            error = painterResource(R.drawable.ic_placeholder),
        )
        // Names longer than two lines are cut with an ellipsis.
        Text(
            text = session.audioFileName ?: "",
            color = Color.White,
            fontSize = 13.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}

/**
 * Used as an expression, so the when must cover every TimeFrameType. A new entry will not compile
 * until it gets a label here.
 */
private fun timeFrameLabel(timeFrame: TimeFrameType) = when (timeFrame) {
    TimeFrameType.Week -> "This week"
    TimeFrameType.Month -> "This month"
    TimeFrameType.Year -> "This year"
    TimeFrameType.AllTime -> "All time"
}
