/*
 * Shows a searchable list of sessions, lets the user tick several of them and adds the ticked ones
 * to the current playlist when the check icon is tapped. The session list comes from an
 * activity-scoped PlaylistViewModel, whose allSessionsList is observed once. Each emission fills
 * both originalList and filteredList. Typing in the search field rebuilds filteredList from
 * originalList. A derived flag chooses between the list, a no-data message and a no-results
 * message. Ticks collect in playlistSessionItemList, with order numbers continuing from the view
 * model's last order number, and are sent to the view model only on the check icon.
 */
package com.app.features.view.composables.screens

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.material3.LocalTextStyle
import com.app.R
import com.app.core.extension.findActivity
import com.app.core.extension.observe
import com.app.core.extension.onBackPressed
import com.app.core.extension.topPadding
import com.app.features.model.PlaylistSessionItem
import com.app.features.model.SessionItem
import com.app.features.util.AnalyticsManager
import com.app.features.util.TopBarManager
import com.app.features.view.composables.components.BackgroundImage
import com.app.features.view.composables.components.LoadingLayout
import com.app.features.view.composables.items.PlaylistAddItem
import com.app.features.view.composables.navigation.MainNavGraph
import com.app.features.viewModel.PlaylistViewModel
import com.app.ui.theme.primary85
import com.app.ui.theme.searchFieldColor
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import unnamed.LocalDim

@MainNavGraph
@Composable
fun PlaylistAddMultiple(navigator: DestinationsNavigator) {
    val context = LocalContext.current
    // The view model is scoped to the hosting activity rather than this destination, so
    // playlistInfo and playlistAddingList are the same instances that other screens in that
    // activity read and write.
    val viewModel: PlaylistViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    // filteredList is what the LazyColumn renders, and originalList keeps the full deduplicated
    // data, so clearing the search can restore every row.
    val filteredList = remember { mutableStateListOf<SessionItem>() }
    val originalList = remember { mutableStateListOf<SessionItem>() }
    // The state holds one MutableList that is changed in place with add and remove, so changes to
    // it do not by themselves notify Compose.
    val playlistSessionItemList = remember { mutableStateOf<MutableList<PlaylistSessionItem>>(mutableListOf()) }
    // Order numbers continue from the last one in the playlist: if getLastNumberInOrders() returns
    // 5, the first tick gets 6 and the next gets 7.
    val number = remember { mutableStateOf<Int>(viewModel.getLastNumberInOrders()) }
    val searchTerm = remember { mutableStateOf("") }


    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val lifecycleOwner = LocalLifecycleOwner.current
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // emptyData is true when the source has no sessions at all, while searchIsEmpty (below) is
    // true when the current filter leaves nothing.
    val emptyData = remember { mutableStateOf(false) }

    val searchIsEmpty = remember { mutableStateOf(false) }
    // Starts true, so the loading layout shows until the first emission of allSessionsList.
    val loading = remember { mutableStateOf(true) }

    // Hardware back pops this destination without calling addSessionsToPlaylist, so ticked
    // sessions are dropped.
    val onBackCall: () -> Unit = remember(navigator) { { navigator.popBackStack() } }
    BackHandler(enabled = true, onBack = onBackCall)
    /*update topBar*/
    TopBarManager.SetupTopBar(
        title = context.getString(R.string.add_to_playlist),
        leftIcon = R.drawable.ic_back,
        onLeftIconClick = { navigator.onBackPressed(onBackPressedDispatcher) },
        rightIcon = R.drawable.ic_check_white,
        onRightIconClick = {
            viewModel.addSessionsToPlaylist(playlistSessionItemList.value)
            navigator.onBackPressed(onBackPressedDispatcher)
        }
    )

    // Keyed on Unit, so the request, observer registration and page tracking run once while this
    // composable stays in composition, not on each recomposition.
    LaunchedEffect(Unit) {
        /*requestSessions*/
        viewModel.getAllSessions()
        // Every emission replaces both lists with the newly deduplicated data, so filteredList
        // goes back to the full list even if a search term is still typed.
        lifecycleOwner.observe(viewModel.allSessionsList) { list ->
            emptyData.value = list.isEmpty()
            loading.value = false
            // Keeps the first session for each id, so an id that is repeated in the source shows
            // as one row.
            val distinctById = list.distinctBy { it.id }

            filteredList.clear()
            filteredList.addAll(distinctById)

            originalList.clear()
            originalList.addAll(distinctById)
        }
        /*analytics*/
        AnalyticsManager.trackOpenPage("Downloaded Audio Page")
    }

    // The key is a copy of the list's contents, so the effect runs again each time the filter
    // changes what filteredList holds.
    LaunchedEffect(filteredList.toList()) {
        searchIsEmpty.value = filteredList.isEmpty()
    }

    /*background image*/
    BackgroundImage()

    if (loading.value) {
        LoadingLayout(false, Color.White)
    } else {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier =
            Modifier
                .fillMaxSize()
                .topPadding(),
        ) {
            Box(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .height(59.dp)
                    .background(primary85),
                contentAlignment = Alignment.TopStart,
            ) {
                // Filtering happens in onValueChange, so the list only changes when the user edits
                // the text, not when new data arrives.
                BasicTextField(
                    value = searchTerm.value,
                    onValueChange = {
                        searchTerm.value = it
                        // if we want to return to the original list, we have to remember the original list
                        val originalItems = originalList.toList()
                        filteredList.clear()
                        filteredList.addAll(originalItems.filter { it.audioFileName?.contains(searchTerm.value, ignoreCase = true) ?: false })
                        if (searchTerm.value == "") {
                            // An empty term would still drop sessions whose audioFileName is null,
                            // because the filter treats null as no match, so this block restores
                            // every session from originalList.
                            filteredList.clear()
                            filteredList.addAll(originalList)
                        }
                        coroutineScope.launch {
                            // The scroll is launched in the composition's coroutine scope after
                            // each edit, with the LazyListState shared with the list below.
                            searchListScroll(listState)
                        }
                    },
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .padding(horizontal = 16.dp)
                        .background(searchFieldColor, RoundedCornerShape(LocalDim.current.dimens_8))
                        .align(Alignment.Center),
                    textStyle = LocalTextStyle.current.copy(color = Color.White),
                    singleLine = true,
                    cursorBrush = SolidColor(Color.LightGray),
                    decorationBox = { innerTextField ->
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.padding(horizontal = 8.dp),
                        ) {
                            Image(
                                painter = painterResource(
                                    id = R.drawable.ic_search_light,
                                ),
                                contentDescription = stringResource(R.string.search_icon),
                                modifier = Modifier.size(15.dp),
                            )
                            Spacer(modifier = Modifier.width(LocalDim.current.dimens_10))

                            Box(contentAlignment = Alignment.TopStart) {
                                // The placeholder is drawn only while the term is empty.
                                // innerTextField comes after it in the same Box, so the typed text
                                // sits on top.
                                if (searchTerm.value == ""){
                                    Text(
                                        text = stringResource(id = R.string.search_for_session),
                                        modifier = Modifier
                                            .alpha(0.5f)
                                            .align(Alignment.CenterStart),
                                        color = Color.White,
                                        fontSize = 15.sp,
                                        letterSpacing = (-0.01).sp,
                                        lineHeight = 18.sp,
                                    )
                                }

                                innerTextField()
                            }
                        }
                    },
                )
            }
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                ) {
                    // Rows are not given keys, so they are placed by position within filteredList.
                    items(filteredList) { item ->

                        PlaylistAddItem(
                            modifier = Modifier.fillMaxWidth(),
                            item = item,
                            onClickItem = { state ->
                                val selectedItem = playlistSessionItemList.value.find { it.sessionItem.id == item.id }
                                if (selectedItem != null) {
                                    // Removing a tick does not lower number, so add, remove, add
                                    // on a list whose last number was 5 gives 7 to the new entry,
                                    // not 6.
                                    playlistSessionItemList.value.remove(selectedItem)
                                } else {
                                    number.value = number.value + 1
                                    // Without playlistInfo, the new entry gets playlist id 0.
                                    val id = viewModel.playlistInfo.value?.id ?: 0
                                    playlistSessionItemList.value.add(PlaylistSessionItem(item, number.value, id))
                                    // The view model's playlistAddingList is replaced with a copy
                                    // of the current selection after each addition.
                                    viewModel.playlistAddingList.clear()
                                    viewModel.playlistAddingList.addAll(playlistSessionItemList.value)
                                }
                                state.value = playlistSessionItemList.value.map { it.sessionItem }.contains(item)
                            },
                            isItemExistInPlaylist = playlistSessionItemList.value.map { it.sessionItem }.contains(item)
                        )
                    }
                }
                // Drawn after the LazyColumn in the same Box, so this message overlays the (empty)
                // list when the data source returned no sessions.
                if (emptyData.value){
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier =
                        Modifier
                            .fillMaxSize()
                    ){
                        Image(
                            painter = painterResource(R.drawable.bg_playlist_no_media),
                            contentDescription = stringResource(id = R.string.icon_empty),
                            modifier = Modifier
                        )
                        Spacer(modifier = Modifier.height(32.dp))

                        Text(
                            stringResource(id = R.string.no_more_available_sessions),
                            modifier = Modifier,
                            color = Color.White,
                            fontSize = 16.sp
                        )
                        Spacer(modifier = Modifier.height(4.dp))

                        Text(
                            stringResource(id = R.string.all_available_sessions_are_already_in_playlist),
                            modifier = Modifier,
                            color = Color.White,
                            fontSize = LocalDim.current.font_size_14
                        )
                    }
                }
                // When the data is empty, filteredList is empty too, so searchIsEmpty is also
                // true. The !emptyData test keeps this no-results message from stacking on the
                // no-data one.
                if (searchIsEmpty.value && !emptyData.value){
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier =
                        Modifier
                            .fillMaxSize()
                    ){
                        Image(
                            painter = painterResource(R.drawable.add__2_),
                            contentDescription = stringResource(id = R.string.empty_search_icon),
                            modifier = Modifier
                                .width(198.dp)
                                .height(169.dp)
                        )
                        Spacer(modifier = Modifier.height(32.dp))

                        Text(
                            text = stringResource(id = R.string.we_re_sorry_we_couldn_t_find_the_session_you_re_looking_for),
                            modifier = Modifier
                                .padding(horizontal = LocalDim.current.dimens_48),
                            color = Color.White,
                            fontSize = LocalDim.current.font_size_16,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
