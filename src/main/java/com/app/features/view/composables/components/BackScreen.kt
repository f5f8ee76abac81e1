package com.app.features.view.composables.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.app.R
import com.app.core.extension.topPadding
import com.app.features.util.AnalyticsManager
import com.app.features.util.TopBarManager
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * A screen opened over the dashboard: a back arrow and [title] in the top bar, [page] tracked once,
 * and [content] in a column on the app background, below the bar ([modifier] adds scrolling or padding).
 */
@Composable
fun BackScreen(
    title: String,
    page: String,
    navigator: DestinationsNavigator,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    TopBarManager.SetupTopBar(
        title = title,
        leftIcon = R.drawable.ic_back,
        onLeftIconClick = { navigator.popBackStack() }
    )
    LaunchedEffect(Unit) {
        AnalyticsManager.trackOpenPage(page)
    }
    Box(modifier = Modifier.fillMaxSize()) {
        BackgroundImage()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .topPadding()
                .then(modifier),
            horizontalAlignment = horizontalAlignment,
            content = content
        )
    }
}
