/*
 * Detail page for one achievement, received whole as a navigation argument. In a scrolling
 * BackScreen titled with the achievement's name, it shows the image, the name, an optional status
 * line, the description, and a progress bar when progress is set. Optional parts are skipped
 * entirely when null, so the later items move up.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.size.Size
import com.app.R
import com.app.features.model.AchievementItem
import com.app.features.util.Constants
import com.app.features.util.asyncImageBuilder
import com.app.features.view.composables.components.BackScreen
import com.app.features.view.composables.navigation.MainNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * One achievement: opened from the profile's achievements and from an achievement notification.
 */
@MainNavGraph
@Composable
fun AchievementDetailScreen(
    achievementItem: AchievementItem,
    navigator: DestinationsNavigator
) {
    // The scroll modifier precedes padding, so the 20 dp margin scrolls along with the content.
    BackScreen(
        title = achievementItem.name,
        page = Constants.PAGE_ACHIEVEMENT_PAGE_INFO,
        navigator = navigator,
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is requested at 512 by 512 pixels but drawn in a 180 dp box. The same
        // placeholder drawable shows while loading and if loading fails.
        AsyncImage(
            model = asyncImageBuilder(achievementItem.image_big_url, Size(512, 512)),
            contentDescription = achievementItem.name,
            modifier = Modifier.size(180.dp),
            placeholder = painterResource(R.drawable.ic_placeholder),
            error = painterResource(R.drawable.ic_placeholder),
        )
        // The name repeats the top-bar title here in larger, centred, bold text.
        Text(
            text = achievementItem.name,
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 16.dp)
        )
        // A null status adds nothing, so the description follows the name directly.
        achievementItem.status?.let {
            Text(text = it, color = Color.White, fontSize = 14.sp, modifier = Modifier.padding(top = 4.dp))
        }
        // The description has vertical padding on both sides, which separates it from the name
        // above and the progress section below.
        Text(
            text = achievementItem.description,
            color = Color.White,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(vertical = 16.dp)
        )
        // progress is a percentage; an achievement without one shows no bar.
        achievementItem.progress?.let { progress ->
            Text(text = achievementItem.progressTitle, color = Color.White, fontSize = 14.sp)
            // progress is divided by 100 to get the 0 to 1 range the indicator expects. For
            // example, 40 gives 0.4, a bar 40% full. The progressTitle text sits just above the
            // bar.
            LinearProgressIndicator(
                progress = { progress / 100f },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = Color.White,
            )
        }
    }
}
