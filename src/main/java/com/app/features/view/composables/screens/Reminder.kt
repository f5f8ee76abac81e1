/*
 * Lets the user pick one of three reminder settings and saves the choice to preferences as soon as
 * a row is tapped. A list of constant and label pairs drives one selectable row per option. The
 * screen keeps a local state copy of the stored value, so the radio buttons redraw on each tap,
 * and every tap also writes to AppPreferences.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.features.util.AppPreferences
import com.app.features.util.Constants
import com.app.features.view.composables.components.BackScreen
import com.app.features.view.composables.navigation.MainNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * List order is display order. Each pair maps the constant that is stored to the label that is
 * shown. If the stored value equals none of these constants, no row appears selected.
 */
private val reminderOptions = listOf(
    Constants.REMINDER_OFF to "Off",
    Constants.REMINDER_DAILY to "Every day",
    Constants.REMINDER_WEEKLY to "Every week",
)

/**
 * The listening reminder. Its state is what ApptentiveManager's reminder prompt checks: the prompt
 * is offered only while it is off.
 */
@MainNavGraph
@Composable
fun Reminder(navigator: DestinationsNavigator) {
    // The preference is read once when the screen enters composition. A null stored value is shown
    // as Off without being written back, and changes made elsewhere while the screen is open are
    // not picked up.
    val reminderState = remember { mutableStateOf(AppPreferences.reminderState ?: Constants.REMINDER_OFF) }

    BackScreen(
        title = Constants.PAGE_REMINDER,
        page = Constants.PAGE_REMINDER,
        navigator = navigator,
        modifier = Modifier.padding(20.dp)
    ) {
        Text(
            text = "Remind me to listen to a session",
            color = Color.White,
            fontSize = 18.sp,
            modifier = Modifier.padding(bottom = 12.dp)
        )
        // The whole row is the click target. Local state and the preference are set in the same
        // click, so they stay in step. Tapping the row that is already selected writes the same
        // value again.
        reminderOptions.forEach { (state, label) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = reminderState.value == state,
                        onClick = {
                            reminderState.value = state
                            AppPreferences.reminderState = state
                        }
                    )
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With onClick null the button takes no clicks of its own and only reflects the
                // row's selection. Both colors are white, so selection is shown only by the
                // button's fill.
                RadioButton(
                    selected = reminderState.value == state,
                    onClick = null,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = Color.White,
                        unselectedColor = Color.White
                    )
                )
                Text(text = label, color = Color.White, fontSize = 16.sp, modifier = Modifier.padding(start = 12.dp))
            }
        }
    }
}
