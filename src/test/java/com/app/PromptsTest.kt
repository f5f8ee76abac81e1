/*
 * Runs MainActivity with the rating and reminder prompts and checks both the dialogs they bring up
 * and the rules behind them. The first test walks one activity from the rating prompt through the
 * review dialog, the Play Store and web links, and the exit confirmation on back; clickDialog
 * always acts on the newest dialog, and nextView reads the next activity the application was asked
 * to start. The second test checks the reminder prompt on later opens, and the third calls
 * ApptentiveManager's checks directly while moving the opened-times, first-day and reminder
 * preferences across the edges of each rule.
 */
package com.app

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.DialogInterface
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.features.util.AppPreferences
import com.app.features.util.ApptentiveManager
import com.app.features.util.Constants
import com.app.features.util.NavDrawerManager
import com.app.features.view.activity.MainActivity
import com.app.features.view.composables.destinations.AboutUsDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** Job 18: the rating and reminder prompts, review and exit dialogs, Play Store page and web links. */
@RunWith(RobolectricTestRunner::class)
class PromptsTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()

    /**
     * Presses a button on the most recent dialog and drains the main looper, so the click's
     * effects, such as a started activity or a finish, are in place.
     */
    private fun clickDialog(which: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(which).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Each call takes the next started-activity intent off the queue, so repeated calls return
     * newer intents or null; only the data URI is returned.
     */
    private fun nextView(): Uri? = shadowOf(app).nextStartedActivity?.data

    private fun latestMessage() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun ratingPromptExitOnBackPlayStoreAndWebLinksOpenTheRightPages() {
        NavDrawerManager.navigator = null
        // the 5th open, 5 days after the first
        ApptentiveManager.setApptentive()
        // Four increments here; the launch below adds the open that makes the fifth.
        repeat(4) { ApptentiveManager.increaseOpenedTimes() }
        AppPreferences.apptentiveFirstDay = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            idleUntil { NavDrawerManager.navigator != null }
            compose.waitForIdle()
            // The rating prompt appears on launch with no user action, because the open count and
            // first day set above meet its rule.
            assertEquals(app.getString(R.string.review_app_text), latestMessage()) // the rating prompt
            // The negative button starts no activity and leaves the like preference true; the
            // review dialog's positive button then opens the rate URL and sets it to false.
            clickDialog(DialogInterface.BUTTON_NEGATIVE)
            assertEquals(null, nextView())
            assertEquals(true, likeHarmony())
            scenario.onActivity { it.clickOnReviewApp() } // as the drawer's "Write a review"
            clickDialog(DialogInterface.BUTTON_POSITIVE)
            assertEquals(app.getString(R.string.appStoreRateUrlGoogle), nextView().toString())
            assertEquals(false, likeHarmony())

            // With no store app installed, openPlayStore opens the web developer page; once a
            // store activity is registered for ACTION_VIEW with the market scheme, the same call
            // opens the market URI instead.
            scenario.onActivity { it.openPlayStore() }
            assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", nextView().toString())
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("com.android.vending", "Store"))
            shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("com.android.vending", "Store"),
                IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("market"); addCategory(Intent.CATEGORY_DEFAULT) })
            scenario.onActivity { it.openPlayStore() }
            assertEquals("market://developer?id=Example+Developer", nextView().toString())

            scenario.onActivity { NavDrawerManager.navigator!!.navigate(AboutUsDestination) }
            // performSemanticsAction(OnClick) calls the node's click action directly rather than
            // sending a touch.
            compose.onNodeWithText("Privacy policy").performSemanticsAction(SemanticsActions.OnClick)
            assertEquals(app.getString(R.string.WEB_PRIVACY_POLICY), nextView().toString())

            // back from About returns to the Home tab without a question; back there asks before leaving
            val dialogs = ShadowDialog.getShownDialogs().size
            fun back() { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }; compose.waitForIdle() }
            back()
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
            back()
            // Back on Home asks for confirmation: the negative answer keeps the activity, and
            // after a second back the positive answer finishes it.
            assertEquals(app.getString(R.string.exit_confirmation), latestMessage())
            clickDialog(DialogInterface.BUTTON_NEGATIVE)
            scenario.onActivity { assertFalse(it.isFinishing) }
            back()
            clickDialog(DialogInterface.BUTTON_POSITIVE)
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
        // The rating prompt shown at the start is recorded in preferences and stays recorded after
        // the activity closes.
        assertTrue(AppPreferences.apptentiveShowed)
    }

    @Test
    fun reminderPromptOnTheSecondOpenLeadsToTheReminderOrIsDismissed() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForIdle()
            // On the first launch the prompt must be absent; the second launch meets the two-open
            // rule.
            assertEquals(0, compose.onAllNodesWithText(app.getString(R.string.reminder_prompt_text)).fetchSemanticsNodes().size)
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(10_000) { compose.onAllNodesWithText(app.getString(R.string.reminder_prompt_text)).fetchSemanticsNodes().size == 1 }
            // Choosing to set a reminder leads to the reminder screen and leaves the dismissed
            // flag off.
            compose.onNodeWithText(app.getString(R.string.set_reminder)).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Remind me to listen", substring = true).fetchSemanticsNodes().isNotEmpty() }
            assertFalse(Constants.reminderDismissed)
        }
        // Opened times goes back to 1, so the next launch is again the second open and the prompt
        // returns.
        AppPreferences.apptentiveOpenedTimes = 1
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(10_000) { compose.onAllNodesWithText(app.getString(R.string.reminder_prompt_text)).fetchSemanticsNodes().size == 1 }
            compose.onNodeWithText(app.getString(R.string.not_now)).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitForIdle()
            // Not now sets the static reminderDismissed flag; it is reset after the scenario so it
            // cannot hold back the prompt in later tests.
            assertTrue(Constants.reminderDismissed)
        }
        Constants.reminderDismissed = false
    }

    /**
     * Reads the raw value from the app's default shared preferences file under the key held first
     * in PREF_LIKE_HARMONY, so a missing key gives null.
     */
    private fun likeHarmony() = app.getSharedPreferences(app.packageName + "_preferences", 0)
        .all[Constants.PREF_LIKE_HARMONY.first]

    @Test
    fun ratingAndReminderPromptRules() {
        // Opening the app once and closing it at once is enough for it to record the first open
        // and the code version.
        ActivityScenario.launch(MainActivity::class.java).close()
        // a fresh install (stored version is not 55) starts counting from its first open
        assertEquals(1, AppPreferences.apptentiveOpenedTimes)
        assertEquals(55, AppPreferences.apptentiveCodeVersion)
        val day = TimeUnit.DAYS.toMillis(1)

        // rating: 5 opens and 5 whole days, then only once
        repeat(4) { ApptentiveManager.increaseOpenedTimes() }
        // Five days minus one minute is not yet enough; moving the first day back by that minute
        // makes exactly 5 days, and the popup is due, but only on the first of the two calls.
        AppPreferences.apptentiveFirstDay = System.currentTimeMillis() - 5 * day + 60_000
        assertFalse(ApptentiveManager.checkToShowSupportPopup())
        AppPreferences.apptentiveFirstDay -= 60_000
        assertTrue(ApptentiveManager.checkToShowSupportPopup())
        assertFalse(ApptentiveManager.checkToShowSupportPopup())

        // reminder: at exactly 2 opens, or 7+ opens and 7+ days, while the reminder is off and not dismissed
        AppPreferences.apptentiveOpenedTimes = 2
        // Exactly 2 opens passes while the reminder is off; switching the reminder to daily blocks
        // it.
        assertTrue(ApptentiveManager.checkToShowReminderPopup())
        AppPreferences.reminderState = Constants.REMINDER_DAILY
        assertFalse(ApptentiveManager.checkToShowReminderPopup())
        AppPreferences.reminderState = Constants.REMINDER_OFF
        AppPreferences.apptentiveOpenedTimes = 7
        // At 7 opens the day rule must hold as well: with the first day only 5 days back it fails,
        // and with it 7 days back it passes.
        assertFalse(ApptentiveManager.checkToShowReminderPopup())
        AppPreferences.apptentiveFirstDay = System.currentTimeMillis() - 7 * day
        assertTrue(ApptentiveManager.checkToShowReminderPopup())
        Constants.reminderDismissed = true
        assertFalse(ApptentiveManager.checkToShowReminderPopup())
        Constants.reminderDismissed = false

        // a new code version resets the counters
        AppPreferences.apptentiveCodeVersion = 54
        ApptentiveManager.setApptentive()
        assertEquals(0, AppPreferences.apptentiveOpenedTimes)
        assertFalse(AppPreferences.apptentiveShowed)
    }
}
