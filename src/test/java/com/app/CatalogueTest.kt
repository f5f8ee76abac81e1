/*
 * Runs the Sessions tab's catalogue and the search screen under Robolectric against a stub server.
 * Each test forgets the database and launches MainActivity. It checks that categories arrive in
 * the server's order and are cached in Room. It also checks that a later offline launch rebuilds
 * them from that cache. Finally it checks that search filters by name, opens an info sheet, starts
 * playback, and removes its listener when the screen closes.
 */
package com.app

import android.content.Intent
import android.os.Looper
import android.net.ConnectivityManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.features.db.AppDatabase
import com.app.features.model.SessionItem
import com.app.features.util.SessionManager
import com.app.features.view.activity.MainActivity
import com.app.features.viewModel.PlayerViewModel
import com.app.features.viewModel.SessionsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 3 and 4: the Sessions tab's catalogue (server, then Room offline) and the search screen. */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /**
     * The empty compose rule finds the compositions of the scenarios each test launches.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * A getter, so the application context is fetched on every use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<HarmonyApplication>()

    /**
     * Forgets the local database so every test starts with an empty Room cache.
     */
    @Before fun start() = forgetDatabase()

    /**
     * Each caller closes the returned scenario through use.
     */
    private fun launch() = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java))

    /** Taps through the node's click action: this host has no system-bar insets, so the app's strip
     *  over the navigation bar lies on top of the bottom of the screen. */
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Every poll first drains the main looper so posted work runs, then checks the condition, for
     * up to 30 seconds.
     */
    private fun until(done: () -> Boolean) = compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /**
     * True when at least one node has exactly this text.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The Sessions tab, not Home (which shows some of the same names), shows all of [names]. */
    private fun sessionsTabShows(vararg names: String) = !shows("Free sessions") && names.all { shows(it) }

    /**
     * onActivity runs synchronously on the main thread, so vm is set before the return.
     */
    private fun sessions(scenario: ActivityScenario<MainActivity>): SessionsViewModel {
        var vm: SessionsViewModel? = null
        scenario.onActivity { vm = ViewModelProvider(it)[SessionsViewModel::class.java] }
        return vm!!
    }

    /**
     * Room forbids main-thread queries, so the read runs on the IO dispatcher. It maps each
     * category name to the set of its session ids.
     */
    private fun cachedCategories() = runBlocking(Dispatchers.IO) {
        AppDatabase.getDatabase(app).SessionDao().getSessionListFromDB()
            .associate { it.categoryItem.name to it.sessions.orEmpty().map { s -> s.id }.toSet() }
    }

    /**
     * Category names with their session ids in the server's order.
     */
    private val catalogue = mapOf("Relax" to listOf(216, 101, 102), "Sleep" to listOf(201, 202), "Confidence" to listOf(301, 302))

    @Test
    fun sessionsTabListsServerCategoriesCachesThemAndSwitchesCategory() {
        launch().use { scenario ->
            compose.onNodeWithText(app.getString(R.string.sessions)).tap()
            // The tab is ready when the first category's name and two of its sessions are shown.
            until { sessionsTabShows("Relax", "Introduction", "Evening Unwind") }
            val vm = sessions(scenario)
            // The view model keeps the server's order inside each category.
            assertEquals(catalogue, vm.categoryList.value.associate { it.name to it.sessions.orEmpty().map { s -> s.id } })
            // sessionsList is every category's sessions joined in category order: 3, then 2, then
            // 2 ids.
            assertEquals(listOf(216, 101, 102, 201, 202, 301, 302), vm.sessionsList.value.map { it.id })
            // The cache is compared as sets because Room's order differs from the server's.
            assertEquals(catalogue.mapValues { it.value.toSet() }, cachedCategories())
            // Only the selected first category is listed, so a Sleep session is not shown yet.
            assertFalse(shows("Deep Sleep"))

            // Selecting Sleep replaces the shown sessions with that category's.
            compose.onNodeWithText("Sleep").performClick()
            until { shows("Deep Sleep") && shows("Night Waves") }
            assertFalse(shows("Calm Breathing"))
        }
    }

    @Test
    fun offlineCatalogueComesFromTheRoomCache() {
        // The first launch runs online and fills the Room cache.
        launch().use { scenario -> until { sessions(scenario).categoryList.value.isNotEmpty() } }
        // With no active network, the second launch must read the cache.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)!!).setActiveNetworkInfo(null)
        launch().use { scenario ->
            val vm = sessions(scenario)
            until { vm.categoryList.value.isNotEmpty() }
            // Room gives a category's sessions in id order, not the server's order
            assertEquals(catalogue.mapValues { it.value.toSet() }, vm.categoryList.value.associate { it.name to it.sessions.orEmpty().map { s -> s.id }.toSet() })
            compose.onNodeWithText(app.getString(R.string.sessions)).tap()
            until { sessionsTabShows("Relax", "Introduction", "Evening Unwind") }
        }
    }

    @Test
    fun searchFiltersSessionsByNameAndShowsTheInfoSheet() {
        // Reflection reads SessionManager's private listeners list, so the test can count
        // registered download listeners.
        val listeners = SessionManager::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(SessionManager) as List<*>
        launch().use { scenario ->
            until { sessions(scenario).sessionsList.value.isNotEmpty() }
            // a session without an id is listed too
            sessions(scenario).sessionsList.value = listOf(SessionItem(audioFileName = "Untitled", duration = 60f)) + sessions(scenario).sessionsList.value
            // The count is taken before the search screen registers its own listener.
            val registered = listeners.size
            // The right_icon node opens the search screen.
            compose.onNodeWithContentDescription("right_icon").performClick()
            until { shows(app.getString(R.string.search_for_session)) && shows("Untitled") }

            // Upper-case input still finds Deep Sleep, so matching ignores case. Night Waves, from
            // the same category, is filtered out, so matching uses the name.
            compose.onNode(hasSetTextAction()).performTextInput("SLEEP")
            until { !shows("Calm Breathing") }
            // Exactly one node means the session is listed once.
            assertEquals(1, compose.onAllNodesWithText("Deep Sleep").fetchSemanticsNodes().size)
            assertFalse(shows("Night Waves"))

            compose.onNodeWithText(app.getString(R.string.info)).performClick()
            until { shows("Drift into sleep.") }
            // Play queues only the searched session, 201.
            compose.onNodeWithText(app.getString(R.string.play)).performClick()
            var player: PlayerViewModel? = null
            scenario.onActivity { player = ViewModelProvider(it)[PlayerViewModel::class.java] }
            until { player!!.playlistToPlay.map { it.id } == listOf(201) }
            // leaving the search screen removes its download listener
            until { listeners.size == registered }
        }
    }
}
