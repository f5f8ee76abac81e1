package com.app.features.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import com.app.features.view.composables.components.TopBar
import com.app.ui.theme.primaryBright

/**
 * The state of the app's one top bar. Each screen sets it up with SetupTopBar; the bar itself is
 * drawn by TopAppBar in the main Scaffold.
 */
object TopBarManager {

    var isHidden by mutableStateOf(false)

    var hasShadow by mutableStateOf(false)

    var color: Color by mutableStateOf(primaryBright)

    var title by mutableStateOf("")

    /** Drawable id of the left icon; null or 0 means none. */
    val leftIcon = mutableStateOf<Int?>(null)

    val rightIcon = mutableStateOf<Int?>(null)

    /** When not null, shown instead of the right and share icons. */
    val rightSideText = mutableStateOf<String?>(null)

    /** The share icon shows while this is not null. */
    val shouldShowInfo = mutableStateOf<Any?>(null)

    var leftOnClick: () -> Unit = {}

    var rightOnClick: () -> Unit = {}

    var shareOnClick: () -> Unit = {}

    /**
     * Sets the bar for the calling screen when it enters composition (or its title or icons
     * change). The click handlers always run the caller's latest lambdas.
     */
    @Composable
    fun SetupTopBar(
        title: String,
        leftIcon: Int? = null,
        onLeftIconClick: () -> Unit = {},
        rightIcon: Int? = null,
        onRightIconClick: () -> Unit = {}
    ) {
        val currentOnLeftIconClick by rememberUpdatedState(onLeftIconClick)
        val currentOnRightIconClick by rememberUpdatedState(onRightIconClick)
        LaunchedEffect(title, leftIcon, rightIcon) {
            isHidden = false
            this@TopBarManager.title = title
            this@TopBarManager.leftIcon.value = leftIcon
            this@TopBarManager.rightIcon.value = rightIcon
            rightSideText.value = null
            shouldShowInfo.value = null
            leftOnClick = { currentOnLeftIconClick() }
            rightOnClick = { currentOnRightIconClick() }
        }
    }

    @Composable
    fun TopAppBar() {
        TopBar()
    }
}
