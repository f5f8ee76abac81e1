package com.app

import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.features.db.AppDatabase
import com.app.features.model.PlaylistItem
import com.app.features.model.PlaylistSessionItem
import com.app.features.model.SessionItem
import com.app.features.util.AppPreferences
import com.app.features.view.activity.MainActivity
import com.app.features.view.activity.StartActivity
import com.app.features.viewModel.LoginViewModel
import com.app.stub.StubState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** Job 1: StartActivity's initial sync and its e-mail log-in, sign-up and forgot-password forms. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /**
     * An empty rule launches no activity itself, so each test starts StartActivity through
     * launch() and the rule then finds that activity's composition.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()
    /**
     * A getter, so each use reads the rule's server, which is set only once the class rule's
     * before() has run.
     */
    private val state get() = server.server.state

    /**
     * The !! fails the test at once if the package has no launcher intent.
     */
    private fun launch() = ActivityScenario.launch<StartActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /**
     * Polls for up to 10 s until at least one node shows exactly this text; several matches also
     * pass, where onNodeWithText would demand a single one.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Replaces the field's whole content, so typing into the same field again overwrites rather
     * than appends.
     */
    private fun type(label: Int, value: String) = compose.onNodeWithText(app.getString(label)).performTextReplacement(value)

    /**
     * Matching on a click action as well keeps a button apart from a heading or field that shows
     * the same string.
     */
    private fun press(label: Int) = compose.onNode(hasText(app.getString(label)) and hasClickAction()).performClick()

    /** The view model's result comes on the main looper; the screen then opens MainActivity in its next frame. */
    private fun signedIn() {
        idleUntil { AppPreferences.isUserLogged }
        // Peeks rather than takes, so the started intent stays recorded for nextActivity() to
        // check after the scenario closes.
        compose.waitUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }
    }

    /**
     * Takes and removes the oldest recorded start; null when nothing has started since the last
     * take.
     */
    private fun nextActivity(): String? = shadowOf(app).nextStartedActivity?.component?.className

    @Test
    fun logInRefusesWrongPasswordThenStoresTheUserAndOpensMain() {
        // The id 41 seeded here is what comes back as the string "41" in AppPreferences.userId.
        state.users["ann@example.com"] = StubState.User(41, "ann@example.com", "secret1")
        launch().use { scenario ->
            lateinit var viewModel: LoginViewModel
            // Captured so the log-in state can be read after the screen's own flow has finished.
            scenario.onActivity { viewModel = ViewModelProvider(it)[LoginViewModel::class.java] }
            // The screen is ready for input once this text shows.
            waitFor(app.getString(R.string.continue_without_account))
            type(R.string.email, "ann@example.com")
            type(R.string.password, "wrong")
            press(R.string.log_in)
            waitFor("Wrong e-mail or password")
            // A refused log-in must store nothing and start no activity.
            assertFalse(AppPreferences.isUserLogged)
            assertEquals(null, nextActivity())

            // Only the password is retyped; the e-mail field still holds ann's address.
            type(R.string.password, "secret1")
            press(R.string.log_in)
            signedIn()
            // the screen's view model is the one Hilt's factory hands out for the activity
            assertTrue(viewModel.loggedIn.value)
        }
        assertEquals("ann@example.com", AppPreferences.email)
        assertEquals("secret1", AppPreferences.pass)
        assertEquals("41", AppPreferences.userId)
        // Read here because signedIn() only peeked at the start.
        assertEquals(MainActivity::class.java.name, nextActivity())
    }

    @Test
    fun forgotPasswordAndSignUpAnswerWithTheServersVerdict() {
        state.users["bob@example.com"] = StubState.User(42, "bob@example.com", "pw")
        launch().use {
            waitFor(app.getString(R.string.continue_without_account))
            // The reset form's e-mail field has the same label as the log-in one, so type()
            // reaches it.
            press(R.string.forgot_password)
            type(R.string.email, "nobody@example.com")
            press(R.string.send_reset_email)
            waitFor("Unknown e-mail")
            type(R.string.email, "bob@example.com")
            press(R.string.send_reset_email)
            waitFor(app.getString(R.string.reset_email_sent))
            // A reset for bob must have left exactly this pair in the server's outbox.
            assertTrue(state.outbox.contains("bob@example.com" to "password"))

            // The first press switches to the sign-up form; the e-mail field still holds bob's
            // address, so the second press must be refused.
            press(R.string.sign_up)
            type(R.string.password, "newpass")
            press(R.string.sign_up)
            waitFor("E-mail already registered")
            assertFalse(AppPreferences.isUserLogged)

            // Only the e-mail changes; the password typed before stays "newpass", which the server
            // then stores for carol.
            type(R.string.email, "carol@example.com")
            press(R.string.sign_up)
            signedIn()
        }
        assertEquals("newpass", state.users["carol@example.com"]!!.password)
        // The new user's id comes from the server, so it is read back from its state rather than
        // fixed.
        assertEquals(state.users["carol@example.com"]!!.id.toString(), AppPreferences.userId)
        assertEquals(MainActivity::class.java.name, nextActivity())
    }

    @Test
    fun signedInUserHasLocalPlaylistsSyncedAndGoesStraightToMain() {
        // Clears the database singleton first, so the rows below go into a database opened for
        // this test's application.
        forgetDatabase()
        state.users["dan@example.com"] = StubState.User(43, "dan@example.com", "pw")
        // Credentials as a finished log-in leaves them, so the launch takes the signed-in path
        // with no form.
        AppPreferences.email = "dan@example.com"
        AppPreferences.pass = "pw"
        AppPreferences.isUserLogged = true
        // The rows are written on a worker thread and joined, so all of them exist before the
        // activity starts.
        thread {
            val db = AppDatabase.getDatabase(app)
            db.PlaylistListDao().createEmptyPlaylist(PlaylistItem(name = "Evening", externalId = 0))
            // single() also fails the test if the database holds any other playlist.
            val id = db.PlaylistDao().getPlaylists().single().playlistItem.id
            // Sessions 101 and 201 are added in this order, the order the server's copy is checked
            // in below.
            db.PlaylistDao().addSessionToPlaylist(PlaylistSessionItem(SessionItem(id = 101), 0, id))
            db.PlaylistDao().addSessionToPlaylist(PlaylistSessionItem(SessionItem(id = 201), 1, id))
        }.join()

        launch().use {
            var next: Intent? = null
            // Only the main looper is run here, since the sync delivers its result there; the
            // intent is taken as soon as a start is recorded.
            idleUntil { next = shadowOf(app).nextStartedActivity; next != null }
            assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        }
        // The sync must have left exactly one playlist for dan on the server, with its name and
        // its session ids in order.
        val playlist = state.users["dan@example.com"]!!.playlists.single()
        assertEquals("Evening" to listOf(101, 201), playlist.name to playlist.sessions)
    }
}
