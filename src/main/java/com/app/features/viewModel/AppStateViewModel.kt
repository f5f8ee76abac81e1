/*
 * Holds app-wide UI state in one view model. Most fields are Compose state, so screens that read
 * them recompose when they change. sessionsPagerPage and the two scroll-state vars are plain
 * properties that keep their values without notifying readers.
 */
package com.app.features.viewModel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Brush

import com.app.core.platform.BaseViewModel
import com.app.core.platform.NetworkHandler
import com.app.features.model.SessionItem
import com.app.ui.theme.purpleGradient

import javax.inject.Inject

class AppStateViewModel @Inject constructor() :
    BaseViewModel() {

    /**
     * Field-injected, so it can only be used after injection has run, not during construction.
     */
    @Inject
    lateinit var networkHandler: NetworkHandler

    var sessionsPagerPage = 0

    val hideTopBar = mutableStateOf(false)

    var navigationBarColor: Brush by mutableStateOf(purpleGradient)

    val profilePage = mutableIntStateOf(1)

    /**
     * Kept here so scroll position outlives the list's composition; assigning a new
     * LazyListState() starts it again at the top.
     */
    var sessionsColumnState = LazyListState()

    var searchColumnState = LazyListState()

    /**
     * Snapshot list: adding, removing or clearing items notifies composables that read it.
     */
    val searchResult = mutableStateListOf<SessionItem>()

    var showDarkOverlay by mutableStateOf(false)

    var feelingSliderHeight by mutableFloatStateOf(0f)

    var feelingSliderOffset by mutableFloatStateOf(0f)

    var navigationEnabled by mutableStateOf(false)

    var showLoginDialog = mutableStateOf(false)
}
