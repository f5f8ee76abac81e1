package com.app

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.features.util.AppPreferences
import com.app.features.util.PaymentManager
import com.app.features.view.activity.MainActivity
import com.app.features.viewModel.HomeViewModel
import com.app.features.viewModel.PlayerViewModel
import com.app.stub.StubState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDateTime

/** Job 2: the home feed, as MainActivity's Home tab shows it from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    @get:Rule val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<HarmonyApplication>()

    private fun launch() = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))

    /** Taps through the node's click action: this host has no system-bar insets, so the app's strip
     *  over the navigation bar lies on top of the bottom of the screen. */
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    private fun until(done: () -> Boolean) = compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun <T> vm(scenario: ActivityScenario<MainActivity>, type: Class<T>): T where T : androidx.lifecycle.ViewModel {
        var vm: T? = null
        scenario.onActivity { vm = ViewModelProvider(it)[type] }
        return vm!!
    }

    @Test
    fun homeFeedFiltersPopularByTimeFrameChoosesFeelingDismissesAndPlaysFeatured() {
        val user = server.signIn("home@test.app").apply {
            feeling = "sleepy"
            listens += StubState.Listen(201, LocalDateTime.now().minusDays(2), 100)
            listens += StubState.Listen(301, LocalDateTime.now().minusDays(20), 100)
        }
        // a session text with quotes and a line break, as the server escapes them in its payload
        val info = "Say \"goodnight\"\nto the day"
        server.server.state.categories.flatMap { it.getAsJsonArray("sessions") }.map { it.asJsonObject }
            .first { it["id"].asInt == 201 }.addProperty("session_info", info)

        launch().use { scenario ->
            val home = vm(scenario, HomeViewModel::class.java)
            until { shows("Night Waves") && !home.isLoading.value }
            assertEquals(listOf("Deep Sleep" to info), home.popularSessions.value.map { it.audioFileName to it.sessionInfo })
            assertEquals(setOf(216, 101, 201, 302), home.freeSession.value.map { it.id }.toSet())
            assertEquals(listOf(1, 2, 3), home.featuredNewSessions.value.map { it.featuredId })
            assertFalse(shows("Inner Strength"))

            // time frame: a month also counts the listen of 20 days ago
            compose.onNodeWithText("This week").performScrollTo().performClick()
            compose.onNodeWithText("This month").performClick()
            until { shows("Inner Strength") }
            assertEquals(setOf(201, 301), home.popularSessions.value.map { it.id }.toSet())

            // feeling: the server stores it and answers with its suggestions
            compose.onNodeWithText(app.getString(R.string.calm)).performScrollTo().tap()
            until { home.suggestedSessions.value.map { it.id } == listOf(101, 102) }
            assertEquals("calm", user.feeling)

            // carousel: dismissing the first card records it and takes it away
            compose.onNodeWithText("Our favourite this week").performScrollTo()
            compose.onAllNodesWithText("✕")[0].performClick()
            until { shows("Just added") }
            assertEquals(setOf(1), user.dismissedFeatured)
            assertEquals(listOf(2, 3), home.featuredNewSessions.value.map { it.featuredId })
            assertFalse(shows("Our favourite this week"))

            // carousel: playing the free "new" card records the interaction and hands it to the player
            compose.onNodeWithText(app.getString(R.string.play)).performClick()
            val player = vm(scenario, PlayerViewModel::class.java)
            until { player.playlistToPlay.map { it.id } == listOf(302) }
            until { user.interactedFeatured == setOf(2) }
            assertFalse(PaymentManager.paymentSheetState.visible)
        }
    }

    /** The paywall gate of playSession and HomeViewModel.checkSubscriptionAfterUpdate. */
    @Test
    fun lockedSessionOpensPaywallUnlessLegacyPaidInstallMadeUserSubscribed() {
        // fresh install, signed out: not subscribed, the locked featured card opens the paywall
        launch().use { scenario ->
            vm(scenario, HomeViewModel::class.java)
            until { shows("Evening Unwind") }
            assertFalse(AppPreferences.isUserSubscribed)
            compose.onNodeWithText(app.getString(R.string.play)).performClick()
            until { PaymentManager.paymentSheetState.visible }
            assertTrue(vm(scenario, PlayerViewModel::class.java).playlistToPlay.isEmpty())
            runBlocking { PaymentManager.closePaymentSheet() }
        }

        // an update of a previously paid app (its first-run key is present) counts as subscribed
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putBoolean("FIRST_TIME_START", true).commit()
        launch().use { scenario ->
            vm(scenario, HomeViewModel::class.java)
            assertTrue(AppPreferences.isUserSubscribed)
            until { shows("Evening Unwind") }
            compose.onNodeWithText(app.getString(R.string.play)).performClick()
            val player = vm(scenario, PlayerViewModel::class.java)
            until { player.playlistToPlay.map { it.id } == listOf(102) }
            assertFalse(PaymentManager.paymentSheetState.visible)
        }
    }
}
