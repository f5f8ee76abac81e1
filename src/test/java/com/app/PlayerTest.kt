/*
 * Plays a session through playSession inside MainActivity and follows what the listen leaves
 * behind: a listen, seconds and a notification for the server user, or, while offline, a queued
 * database row and preference entries that a later launch uploads. play waits for the navigator
 * and the session list, sets connectivity, registers a 4-second media entry for the session's
 * audio URL, then advances the Compose clock and the main looper together, half a second at a
 * time. online(true) puts back the network info captured when the test was built.
 */
package com.app

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.features.db.AppDatabase
import com.app.features.model.SessionItem
import com.app.features.util.AppPreferences
import com.app.features.util.NavDrawerManager
import com.app.features.util.PaymentManager
import com.app.features.view.activity.MainActivity
import com.app.features.view.composables.screens.playSession
import com.app.features.viewModel.PlayerViewModel
import com.app.features.viewModel.SessionsViewModel
import com.app.stub.StubState
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** Job 5: a session played to its end in the Player is reported (listen, seconds, achievement). */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()
    private lateinit var user: StubState.User

    /**
     * Each test starts with forgetDatabase and its own new user, so the listen and row counts
     * below only concern that test.
     */
    @Before fun signIn() {
        forgetDatabase()
        NavDrawerManager.navigator = null
        user = server.signIn("player${System.nanoTime()}@test.app")
    }

    private val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    /**
     * The active network the emulated device starts with; online(false) sets it to null, and
     * online(true) restores this same object.
     */
    private val network = connectivity.activeNetworkInfo

    private fun online(on: Boolean) = shadowOf(connectivity).setActiveNetworkInfo(if (on) network else null)

    /**
     * Counts rows in ActivitySessionItem directly through the database's open helper; use closes
     * the cursor after the count is read.
     */
    private fun activityRows() = AppDatabase.getDatabase(app).openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM ActivitySessionItem").use { it.moveToFirst(); it.getInt(0) }

    /** Opens MainActivity and plays the first session matching [pick] through playSession, for [seconds]. */
    private fun play(pick: (SessionItem) -> Boolean, seconds: Long, offline: Boolean = false, after: (MainActivity) -> Unit = {}) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            val sessions = ViewModelProvider(activity)[SessionsViewModel::class.java].sessionState.sessionsList
            idleUntil { NavDrawerManager.navigator != null && sessions.isNotEmpty() }
            val session = sessions.first(pick)
            online(!offline)
            // MediaInfo(4_000, 0) gives a 4000 ms duration with no preparation delay, so the
            // player can prepare the session's audio URL and reach its end after four seconds.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(session.audioFileUrl), ShadowMediaPlayer.MediaInfo(4_000, 0))
            // playSession is launched in the activity's scope, not awaited, so the loop below is
            // what moves playback forward.
            activity.lifecycleScope.launch {
                playSession(session, NavDrawerManager.navigator!!, ViewModelProvider(activity)[PlayerViewModel::class.java])
            }
            // Each pass moves both clocks by 500 ms, so seconds = 6 gives 12 steps (6 s, enough
            // for the 4 s track to finish) and seconds = 1 gives 2 steps.
            repeat(seconds.toInt() * 2) {
                compose.mainClock.advanceTimeBy(500)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            }
            // after runs while the scenario is still open, before use closes the activity.
            after(activity)
        }
    }

    @Test
    fun playedSessionIsReportedAndItsAchievementNotified() {
        play({ it.free == true }, seconds = 6) {
            assertTrue(compose.onAllNodesWithText("Play").fetchSemanticsNodes().isNotEmpty())
        }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Reporting happens after playback ends, so the test waits for one listen with at least 3
        // seconds on the server and for a posted notification.
        idleUntil { user.listens.size == 1 && user.seconds >= 3 && notifications.size() > 0 }
        assertEquals(100, user.listens[0].progress)
        // The only notification is the achievement, whose title is read from the standard title
        // extra.
        assertEquals(listOf("First step"), notifications.allNotifications.map { it.extras.getCharSequence("android.title").toString() })
    }

    @Test
    fun offlineListenIsQueuedThenUploaded() {
        play({ it.free == true }, seconds = 6, offline = true)
        // Offline, the listen goes into preferences as one session id with at least 3 seconds, and
        // into one database row, instead of reaching the server.
        idleUntil { AppPreferences.offlineSessionsIds.size == 1 && AppPreferences.offlineSeconds >= 3 }
        assertEquals(0, user.listens.size)
        assertEquals(1, activityRows())

        online(true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // the sessions view model uploads what was queued when it starts
            scenario.onActivity { ViewModelProvider(it)[SessionsViewModel::class.java] }
            idleUntil { AppPreferences.offlineSessionsIds.isEmpty() && AppPreferences.offlineSeconds == 0 && activityRows() == 0 }
        }
        assertEquals(1, user.listens.size)
        assertTrue(user.seconds >= 3)
    }

    @Test
    fun lockedSessionOpensPaywallAndSignedOutListenStaysLocal() {
        // Signs the app out, so the locked session should open the paywall and the free session
        // should be recorded on the device without reaching the server user.
        AppPreferences.isUserLogged = false
        play({ it.free == false }, seconds = 1) {
            assertTrue(PaymentManager.paymentSheetState.visible)
        }
        play({ it.free == true }, seconds = 6)
        // One local row but no server listen shows that the signed-out listen stayed on the
        // device.
        idleUntil { activityRows() == 1 }
        assertEquals(0, user.listens.size)
        assertFalse(AppPreferences.isUserSubscribed)
    }
}
