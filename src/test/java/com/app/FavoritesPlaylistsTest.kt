/*
 * Tests favourites and playlists of a signed-in user through MainActivity, its view models and
 * Room, checking each change both locally and in StubState on the StubServerRule server. Before
 * each FavoritesPlaylistsTest test, forgetDatabase is called, a user is signed in with a unique
 * email and its id is stored in AppPreferences. Activities built with main are destroyed
 * afterwards. db runs a database call on a new thread and rethrows its failure on the test thread.
 * sessions waits until SessionsViewModel has its catalogue and no favourites call is in flight.
 * PlaylistScreensTest reaches the playlist screens by taps alone.
 */
package com.app

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.app.features.util.NavDrawerManager
import com.app.features.util.TopBarManager
import org.junit.Rule
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.app.features.db.AppDatabase
import com.app.features.model.FavoritesItemDTO
import com.app.features.model.PlaylistItem
import com.app.features.model.PlaylistSessionItem
import com.app.features.util.AppPreferences
import com.app.features.view.activity.MainActivity
import com.app.features.view.activity.StartActivity
import com.app.features.viewModel.PlaylistViewModel
import com.app.features.viewModel.SessionsViewModel
import com.app.features.viewModel.YourPlaylistsViewModel
import com.app.stub.StubState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** Jobs 7 and 8: favourites and playlists of a signed-in user, against the stand-in server and Room. */
@RunWith(RobolectricTestRunner::class)
class FavoritesPlaylistsTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    private val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()
    /**
     * A getter, so getDatabase is called on every use.
     */
    private val database get() = AppDatabase.getDatabase(app)
    /** Room refuses the main thread. */
    private fun <T> db(query: AppDatabase.() -> T): T {
        // Null until the worker thread finishes. runCatching keeps a thrown exception as a failed
        // Result rather than losing it on that thread.
        var result: Result<T>? = null
        // join blocks until the thread ends, so result is set before it is read.
        kotlin.concurrent.thread { result = runCatching { database.query() } }.join()
        // getOrThrow rethrows the worker's exception here, failing the test on its own thread.
        return result!!.getOrThrow()
    }
    private lateinit var user: StubState.User

    @Before
    fun signIn() {
        forgetDatabase()
        // System.nanoTime makes each test's email unique, so users from earlier tests in this
        // class are not reused.
        user = server.signIn("fav${System.nanoTime()}@test")
        // The stored id is the text form of the server user's numeric id.
        AppPreferences.userId = user.id.toString()
    }

    private val built = mutableListOf<ActivityController<MainActivity>>()
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { built += it }.setup().get()

    /** An activity left running keeps Compose busy, and the compose rule waits for it after the test. */
    @After fun closeActivities() = built.forEach { it.pause().stop().destroy() }

    /**
     * ViewModelProvider on the same activity returns the same view model, so the state waited on
     * here is the one the screen uses.
     */
    private fun sessions(activity: MainActivity) = ViewModelProvider(activity)[SessionsViewModel::class.java].also { vm ->
        idleUntil { vm.sessionsList.value.isNotEmpty() && !vm.isFetching }
    }

    /** Calls [action] once no favourites call is in flight (the view model drops one made meanwhile), until [done]. */
    private fun whenIdle(vm: SessionsViewModel, done: () -> Boolean, action: () -> Unit) =
        idleUntil { if (!vm.isFetching && !done()) action(); !vm.isFetching && done() }

    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Counts every node with this exact text.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size
    /**
     * Clicks only the first of several matches, through its semantics action.
     */
    private fun tap(text: String) = compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun favouritesStarredOnSessionsTabAreListedPlayedAndRemovedOnPlaylistsTab() {
        // Session 302 starts as a server favourite and is expected in favoriteSessions after
        // loading.
        user.favorites = listOf(302)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            val vm = sessions(activity)
            assertEquals(listOf(302), vm.favoriteSessions.value.map { it.id })
            // the Sessions tab's first category: its free sessions (Introduction, Calm Breathing) have a star
            tap(app.getString(R.string.sessions))
            // Two Add buttons: the first category's two free sessions.
            compose.framesUntil { count("Add") == 2 }
            repeat(2) { n ->
                compose.onAllNodesWithText("Add")[0].performSemanticsAction(SemanticsActions.OnClick)
                // Waits for the server list to grow to 2 and then 3, with no fetch still running,
                // before the next tap.
                compose.framesUntil { user.favorites.size == 2 + n && !vm.isFetching }
            }
            // The server appends in tap order: 302 was already there, then 216 and 101.
            assertEquals(listOf(302, 216, 101), user.favorites)

            tap(app.getString(R.string.playlists))
            compose.framesUntil { count(app.getString(R.string.favorites)) == 1 && count("Calm Breathing") == 1 }
            // Morning Boost and Introduction must each show once on the Playlists tab, next to the
            // favourites header.
            listOf("Morning Boost", "Introduction").forEach { assertEquals(it, 1, count(it)) }
            // the row's remove control
            compose.onNode(hasClickAction() and hasParent(hasText("Calm Breathing"))).performSemanticsAction(SemanticsActions.OnClick)
            compose.framesUntil { user.favorites == listOf(302, 216) && count("Calm Breathing") == 0 }
            // Room's favourites must match the server's [302, 216]. They are sorted because the
            // stored order is not checked.
            assertEquals(listOf(216, 302), db { FavoritesDao().getFavorites() }.map { it.externalId }.sorted())

            tap(app.getString(R.string.sessions))
            compose.framesUntil { count("Remove") == 1 && count("Add") == 1 } // Introduction stays starred

            tap(app.getString(R.string.playlists))
            compose.framesUntil { count("Morning Boost") == 1 }
            // Each favourite's audio URL gets a 4000 ms media entry, so ShadowMediaPlayer can
            // prepare it when the Player starts.
            vm.favoriteSessions.value.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.audioFileUrl), ShadowMediaPlayer.MediaInfo(4_000, 0)) }
            tap("Morning Boost")
            // Next shows that the Player screen is open.
            compose.framesUntil { count("Next") > 0 } // the Player
        }
    }

    @Test
    fun favouritesOfflineAndSignedOutLeaveServerAlone() {
        user.favorites = listOf(101)
        AppPreferences.isUserLogged = false
        // No stored credentials, so the favourites request made while signed out is refused.
        AppPreferences.email = null
        AppPreferences.pass = null
        val vm = sessions(main())
        // signed out: the server refuses the list, nothing is shown and nothing blocks further calls
        assertEquals(emptyList<Int>(), vm.favoriteSessions.value.map { it.id })
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the add below is expected to return without reaching the server.
        shadowOf(cm).setActiveNetworkInfo(null)
        vm.addToFavorites(vm.sessionsList.value.first())
        // No call is left marked in flight, so later favourites calls are not blocked.
        assertFalse(vm.isFetching)
        // The server's list keeps only the original 101.
        assertEquals(listOf(101), user.favorites)
    }

    @Test
    fun emptyServerFavouritesClearStaleLocalOnesAndARefusedRemoveKeepsTheStar() {
        // removed on another device: the server's list is empty, this device still holds 101
        db { FavoritesDao().insertFavorites(FavoritesItemDTO(externalId = 101)) }
        sessions(main())
        // The first view model's fetch returns an empty server list, and the stale local row is
        // removed.
        assertTrue(db { FavoritesDao().getFavorites() }.isEmpty())
        // starred on the server; both of a new view model's favourites fetches bring it back
        user.favorites = listOf(101)
        val vm = sessions(main())
        // A second activity brings a new view model whose fetches load 101 from the server again.
        idleUntil { vm.favoriteSessions.value.map { it.id } == listOf(101) && !vm.isFetching }
        // the password was changed elsewhere: the server refuses the update, the star stays
        user.password = "changed"
        vm.removeFavorites(vm.sessionsList.value.first { it.id == 101 })
        idleUntil { !vm.isFetching }
        // Both the shown favourites and the server's list still hold 101.
        assertEquals(listOf(101) to listOf(101), vm.favoriteSessions.value.map { it.id } to user.favorites)
    }

    @Test
    fun playlistCreateAddReorderRenameDelete() = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        val sessions = sessions(activity).sessionsList.value.associateBy { it.id }
        // The Playlists tab's view model, whose _playlists list is read directly below.
        val lists = ViewModelProvider(activity)[YourPlaylistsViewModel::class.java]
        tap(app.getString(R.string.playlists))
        compose.framesUntil { count(app.getString(R.string.create_new_playlist)) == 1 }
        tap(app.getString(R.string.create_new_playlist))
        compose.onNode(hasSetTextAction()).performTextReplacement("Morning")
        tap(app.getString(R.string.confirm))
        // One playlist after confirming the name dialog.
        idleUntil { lists._playlists.value?.size == 1 }
        val created = lists._playlists.value!!.single().playlistItem
        val remote = user.playlists.single()
        // The local playlist's externalId links it to the server playlist that was created with
        // it.
        assertEquals(remote.id, created.externalId)
        assertEquals("Morning", remote.name)

        // PlaylistAdd: one session
        lists.addToPlaylist(PlaylistSessionItem(sessions.getValue(101), 0, created.id), created.externalId)
        // Waits for both the Room playlist, now holding one session, and the server's list [101].
        idleUntil { lists._playlists.value!!.single().sessionItems.size == 1 && remote.sessions == listOf(101) }

        // PlaylistAddMultiple: several sessions, through the playlist screen's view model
        val playlist = ViewModelProvider(activity)[PlaylistViewModel::class.java]
        // Gives PlaylistViewModel the playlist details, the loaded playlist and the id it would
        // have when the screen opens the playlist.
        playlist.playlistInfo.value = created
        playlist.setPlaylist(lists._playlists.value!!.single())
        playlist.getPlaylistById(created.id)
        playlist.playlist.observeForever { } // the playlist screen observes it
        // Sessions 201 and 302 get orders 1 and 2, after 101 at 0, and the server list becomes
        // [101, 201, 302].
        playlist.addSessionsToPlaylist(listOf(201, 302).mapIndexed { i, id -> PlaylistSessionItem(sessions.getValue(id), i + 1, created.id) })
        idleUntil { remote.sessions == listOf(101, 201, 302) }
        idleUntil { playlist.playlist.value?.size == 3 }

        // reorder: last to first, stored in Room and on the server
        val reordered = playlist.playlist.value!!.sortedBy { it.orderInPlaylist }.let { listOf(it[2]) + it.take(2) }
        // Each item gets its new index as orderInPlaylist and is saved to Room one by one.
        reordered.forEachIndexed { i, item -> item.orderInPlaylist = i; playlist.updateSessionInDB(item) }
        playlist.updateListOrderOnServer(reordered, created)
        idleUntil { remote.sessions == listOf(302, 101, 201) }
        // Room's sessions, sorted by orderInPlaylist, must follow the new order.
        idleUntil { db { PlaylistDao().getPlaylists() }.single().sessionItems.sortedBy { it.orderInPlaylist }.map { it.sessionItem.id } == listOf(302, 101, 201) }

        // rename and delete on the playlist's screen, opened from the Playlists tab
        compose.framesUntil { count("Morning") == 1 }
        // Opens the playlist's screen from the Playlists tab by its name.
        tap("Morning")
        compose.framesUntil { count(app.getString(R.string.rename)) == 1 }
        tap(app.getString(R.string.rename))
        compose.onNode(hasSetTextAction()).performTextReplacement("Evening")
        tap(app.getString(R.string.confirm))
        // Waits for the server name and for the screen title to show Evening.
        compose.framesUntil { remote.name == "Evening" && count("Evening") == 1 } // the title follows
        idleUntil { db { PlaylistDao().getPlaylists() }.single().playlistItem.name == "Evening" }
        // The top bar's left button leaves the playlist screen for the tab.
        TopBarManager.leftOnClick()
        compose.framesUntil { count("Evening") == 1 && count(app.getString(R.string.rename)) == 0 } // the tab lists it
        tap("Evening")
        compose.framesUntil { count(app.getString(R.string.delete)) == 1 }
        tap(app.getString(R.string.delete))
        // The second Delete is the one inside the confirmation dialog, not the screen's own
        // Delete.
        compose.onNode(hasText(app.getString(R.string.delete)) and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
        // Deletion removes the playlist from the server, and the tab falls back to showing only
        // the create button.
        compose.framesUntil { user.playlists.isEmpty() && count(app.getString(R.string.create_new_playlist)) == 1 }
        assertEquals(0, count("Evening"))
        assertTrue(db { PlaylistDao().getPlaylists() }.isEmpty())
    }

    @Test
    fun syncBringsServerPlaylistsWithSessionsAndStartUploadsLocalOnesOnce() {
        // A server-side playlist with id 9001 and sessions in the order [201, 101], which the sync
        // must keep.
        user.playlists += StubState.Playlist(9001, "From web", listOf(201, 101))
        val activity = main()
        val catalogue = sessions(activity).sessionsList.value.associateBy { it.id }
        val lists = ViewModelProvider(activity)[YourPlaylistsViewModel::class.java]
        idleUntil { lists._playlists.value?.size == 1 }
        assertEquals(listOf(201, 101), lists._playlists.value!!.single().sessionItems.sortedBy { it.orderInPlaylist }.map { it.sessionItem.id })

        // a playlist kept only here (externalId 0), e.g. made before signing in
        db { PlaylistListDao().createEmptyPlaylist(PlaylistItem(name = "Local", externalId = 0)) }
        // The newly made local playlist, picked out by its name.
        val local = db { PlaylistDao().getPlaylists() }.first { it.playlistItem.name == "Local" }.playlistItem
        db { PlaylistDao().addSessionToPlaylist(PlaylistSessionItem(catalogue.getValue(216), 0, local.id)) }
        // each start runs the initial sync; the playlists tab syncs back in between
        repeat(2) {
            // Only create() is called. The sync runs there, and the wait below is for
            // StartActivity to finish.
            val start = Robolectric.buildActivity(StartActivity::class.java).create().get() // onCreate runs the sync
            idleUntil { start.isFinishing }
            val again = ViewModelProvider(main())[YourPlaylistsViewModel::class.java]
            // Each round waits until a new Playlists view model lists both names, sorted.
            idleUntil { again._playlists.value?.map { it.playlistItem.name }?.sorted() == listOf("From web", "Local") }
        }
        // After two starts the server holds each playlist once, so the local one is uploaded only
        // once.
        assertEquals(listOf("From web", "Local"), user.playlists.map { it.name })
        assertEquals(listOf(216), user.playlists.last().sessions)
        val stored = db { PlaylistDao().getPlaylists() }.associateBy { it.playlistItem.name }
        // The uploaded playlist's server id is written back as its externalId in Room.
        assertEquals(user.playlists.last().id, stored.getValue("Local").playlistItem.externalId)
        assertEquals(listOf(216), stored.getValue("Local").sessionItems.map { it.sessionItem.id })
    }

    @Test
    fun playlistScreenFollowsOnlyTheLastOpenedPlaylist() {
        val activity = main()
        val catalogue = sessions(activity).sessionsList.value.associateBy { it.id }
        idleUntil { ViewModelProvider(activity)[YourPlaylistsViewModel::class.java]._playlists.value != null }
        // Two empty local playlists. Each one's generated row is read back by its name.
        val (first, second) = listOf("First", "Second").map { name ->
            db { PlaylistListDao().createEmptyPlaylist(PlaylistItem(name = name, externalId = 0)) }
            db { PlaylistDao().getPlaylists() }.single { it.playlistItem.name == name }.playlistItem
        }
        db { PlaylistDao().addSessionToPlaylist(PlaylistSessionItem(catalogue.getValue(101), 0, first.id)) }
        val vm = ViewModelProvider(activity)[PlaylistViewModel::class.java]
        val shown = mutableListOf<List<Int?>>()
        // Records the session ids of every list the view model emits.
        vm.playlist.observeForever { shown += it.map { s -> s.sessionItem.id } }
        vm.getPlaylistById(first.id)
        idleUntil { shown.lastOrNull() == listOf(101) }
        // Switching to the empty second playlist must emit an empty list.
        vm.getPlaylistById(second.id)
        idleUntil { shown.lastOrNull() == emptyList<Int>() }
        // Cleared, so only emissions after the switch are checked below.
        shown.clear()
        // a change to the playlist opened before leaves the shown one as it is
        db { PlaylistDao().addSessionToPlaylist(PlaylistSessionItem(catalogue.getValue(201), 1, first.id)) }
        // A wall-clock deadline 500 ms ahead. The wait needs both an emission and that time
        // passed, so late emissions from the first playlist would be recorded.
        val settled = System.currentTimeMillis() + 500
        idleUntil { shown.isNotEmpty() && System.currentTimeMillis() > settled }
        // Only empty lists were emitted: adding session 201 to the first playlist did not reach
        // the screen following the second.
        assertEquals(listOf(emptyList<Int?>()), shown.distinct())
    }
}

/** Issue 9's playlist destinations, reached the way a user does: Playlists tab, a playlist, its Play and add buttons. */
@RunWith(RobolectricTestRunner::class)
class PlaylistScreensTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun tap(text: String) = compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun playlistTabOpensAPlaylistWhoseScreensAddAndRemoveSessions() {
        forgetDatabase()
        val user = server.signIn("screens@test")
        // The server playlist 9002 holds session 101. The same object is read later to check what
        // the server stores.
        val evening = StubState.Playlist(9002, "Evening", listOf(101)).also { user.playlists += it }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            val sessions = ViewModelProvider(activity)[SessionsViewModel::class.java].sessionsList
            // Waits for navigation to be ready and for the session catalogue that the media
            // entries below come from.
            idleUntil { NavDrawerManager.navigator != null && sessions.value.isNotEmpty() }
            // Each session's audio URL gets a 4000 ms media entry, so the Player can prepare
            // whichever session it starts.
            sessions.value.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.audioFileUrl), ShadowMediaPlayer.MediaInfo(4_000, 0)) }

            tap(app.getString(R.string.playlists))
            compose.framesUntil { shows("Evening") }
            tap("Evening")
            compose.framesUntil { shows("Calm Breathing") && shows("Reorder") }

            // PlaylistAddMultiple: pick a session, confirm with the top bar's check
            tap(app.getString(R.string.add_to_playlist))
            compose.waitForIdle()
            // Scrolls the pick list until Deep Sleep is placed, so it can be tapped.
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Deep Sleep"))
            tap("Deep Sleep")
            // The top bar's right button confirms the pick, and the server list becomes [101,
            // 201].
            TopBarManager.rightOnClick()
            compose.framesUntil { evening.sessions == listOf(101, 201) && shows("Reorder") }

            // the playlist's Play opens the Player, whose button opens PlaylistAdd; the playlist holds the session
            tap("Play")
            // Next shows that the Player is open.
            compose.framesUntil { shows("Next") }
            tap(app.getString(R.string.add_to_playlist))
            // The add button leaves the Player for a list that shows the Evening playlist.
            compose.framesUntil { shows("Evening") && !shows("Next") }
            tap("Evening")
            // After choosing Evening, the check expects the server's list for 9002 to be [201].
            compose.framesUntil { evening.sessions == listOf(201) }
        }
    }
}
