/*
 * Shows a screen with a back action, a heading, a short pitch and one button that asks the hosting
 * MainActivity to open the developer's store page.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.R
import com.app.core.extension.findActivity
import com.app.features.util.Constants
import com.app.features.view.activity.MainActivity
import com.app.features.view.composables.components.BackScreen
import com.app.features.view.composables.navigation.MainNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The developer's other apps; the button opens the developer's page in the Play Store.
 */
@MainNavGraph
@Composable
fun MoreApps(navigator: DestinationsNavigator) {
    val context = LocalContext.current
    // BackScreen gets the navigator for its back action and Constants.PAGE_MORE_APPS as its page
    // value. The padding and centring given here apply to the three children below.
    BackScreen(
        title = stringResource(R.string.more_apps_info),
        page = Constants.PAGE_MORE_APPS,
        navigator = navigator,
        modifier = Modifier.padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The heading repeats the string already used as the BackScreen title.
        Text(
            text = stringResource(R.string.more_apps_info),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.get_free_access_to_the_harmony_hypnosis_app_collection),
            color = Color.White,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(vertical = 16.dp)
        )
        // The context is walked up to its activity and cast to MainActivity, so this screen
        // expects to be hosted by that activity. Opening the store is left entirely to
        // openPlayStore.
        Button(onClick = { (context.findActivity() as MainActivity).openPlayStore() }) {
            Text(text = stringResource(R.string.visit_page))
        }
    }
}
