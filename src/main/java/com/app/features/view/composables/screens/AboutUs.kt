/*
 * About screen in the main graph. It shows the logo, the app name with the installed version, a
 * fixed description, and three buttons. Each button reads a web address from string resources when
 * tapped and opens it through launchWithChromeTabs with the current context.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import com.app.R
import com.app.features.util.Constants
import com.app.features.util.launchWithChromeTabs
import com.app.features.view.composables.components.BackScreen
import com.app.features.view.composables.navigation.MainNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

@MainNavGraph
@Composable
fun AboutUs(navigator: DestinationsNavigator) {
    val context = LocalContext.current
    // The name is used twice: in the heading line and inside the description.
    val appName = stringResource(R.string.app_name)
    // versionName comes from the installed package, so it always matches the running build.
    val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    // The scroll modifier comes before padding, so the 20 dp padding scrolls with the content.
    // Children are centred horizontally.
    BackScreen(
        title = stringResource(R.string.NAVIGATION_ABOUT_THIS_APP),
        page = Constants.PAGE_ABOUT_AUTHOR,
        navigator = navigator,
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image has a real content description, unlike decorative icons elsewhere, so screen
        // readers announce the logo.
        Image(
            painter = painterResource(R.drawable.logo_splash),
            contentDescription = stringResource(R.string.logo_splash),
            modifier = Modifier.size(120.dp)
        )
        // If versionName is null, the line is the app name followed by a single space.
        Text(
            text = "$appName $versionName",
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 16.dp)
        )
        // The description is a literal built around appName, so it always names the app as the
        // resource does.
        Text(
            text = "$appName uses self-hypnosis audio sessions to help you stop smoking and feel good. " +
                    "Listen to a session every day, build your streak and follow your progress in your profile.",
            color = Color.White,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(vertical = 16.dp)
        )
        // The address is looked up only when the button is tapped.
        TextButton(onClick = { launchWithChromeTabs(context.getString(R.string.WEB_PRIVACY_POLICY), context) }) {
            Text("Privacy policy", color = Color.White)
        }
        // Same pattern as the privacy button, with a different string resource.
        TextButton(onClick = { launchWithChromeTabs(context.getString(R.string.WEB_TERMS_AND_CONDITION), context) }) {
            Text("Terms and conditions", color = Color.White)
        }
        // Same pattern again, for the support page.
        TextButton(onClick = { launchWithChromeTabs(context.getString(R.string.WEB_TECHNICAL_SUPPORT), context) }) {
            Text("Technical support", color = Color.White)
        }
    }
}
