package com.app.features.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.app.core.platform.BaseViewModel
import com.app.features.model.ActivitySessionItem
import com.dokar.sheets.BottomSheetState
import javax.inject.Inject

/**
 * Holds the activity row whose overflow sheet is open, so the sheet shows the row last tapped.
 */
class ProfileViewModel @Inject constructor() : BaseViewModel() {

    var activityItem: ActivitySessionItem? by mutableStateOf(null)

    var listenedString: String by mutableStateOf("")

    var onClickShare: () -> Unit = {}

    var percentListened: Int by mutableIntStateOf(0)

    val bottomSheetState = BottomSheetState()
}
