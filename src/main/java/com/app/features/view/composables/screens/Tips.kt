/*
 * Shows a fixed list of numbered quit-smoking tips in a scrollable BackScreen. The tips are kept
 * as title-to-text pairs in a private list. The composable walks that list in order and draws a
 * bold heading and a body paragraph for each pair, passing the title, page name and navigator on
 * to BackScreen.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.R
import com.app.features.view.composables.components.BackScreen
import com.app.features.view.composables.navigation.MainNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Order matters: a pair's position gives the number shown before its title, so inserting a pair
 * renumbers every pair after it.
 */
private val tips = listOf(
    "Set a quit date" to "Pick a day in the next two weeks and tell the people close to you, so they can help you keep it.",
    "Know your triggers" to "Coffee, stress, a drink or the end of a meal: note when you reach for a cigarette and plan something else for those moments.",
    "Ride out the craving" to "A craving passes in a few minutes. Breathe slowly, drink a glass of water or take a short walk until it fades.",
    "Listen every day" to "Play a session each day, ideally at the same time, so the suggestions settle in.",
    "Reward yourself" to "Put aside the money you no longer spend on cigarettes and treat yourself with it.",
)

/**
 * The drawer's tips pages (easy stop smoking, weight loss, sleep...) all open this list.
 */
@MainNavGraph
@Composable
fun Tips(navigator: DestinationsNavigator) {
    // verticalScroll comes before padding in the chain, so the 20 dp padding lies inside the
    // scrolled content and scrolls with it.
    BackScreen(
        title = stringResource(R.string.NAVIGATION_EASY_STOP_SMOKING_TIPS),
        page = "Tips",
        navigator = navigator,
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(20.dp)
    ) {
        // The index is zero-based, so the first pair is shown as "1. Set a quit date".
        tips.forEachIndexed { index, (title, text) ->
            Text(
                text = "${index + 1}. $title",
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(top = 16.dp, bottom = 6.dp)
            )
            // The body has no padding of its own; the next heading's 16 dp top padding is what
            // separates one tip from the next.
            Text(text = text, color = Color.White, fontSize = 15.sp)
        }
    }
}
