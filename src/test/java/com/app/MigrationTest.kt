/*
 * Checks two paths for legacy and offline data. MigrationViewModel reads the legacy app's default
 * SharedPreferences (a playlist, played sessions with their dates, and download flags keyed by
 * session id) and writes them into the Room AppDatabase, and a second run must add nothing.
 * Separately, a listen and listened seconds made while the device has no network are queued in
 * AppPreferences and sent to the server later by SessionsViewModel. Both tests share the
 * class-wide StubServerRule, begin with forgetDatabase, and get their view models from a freshly
 * set-up StartActivity.
 */
package com.app

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.app.features.db.AppDatabase
import com.app.features.model.SessionItem
import com.app.features.util.AppPreferences
import com.app.features.util.Constants
import com.app.features.view.activity.StartActivity
import com.app.features.viewModel.MigrationViewModel
import com.app.features.viewModel.PlaylistViewModel
import com.app.features.viewModel.SessionsViewModel
import com.app.stub.StubState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/** Job 19: the legacy app's data moved in by MigrationViewModel, and listens made offline uploaded later. */
@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    // with it, Compose's frames follow the test clock, so the main looper can go idle under a spinner
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()

    /**
     * Each call builds and sets up a new StartActivity, so the provider it returns hands out view
     * models that no other call shares.
     */
    private fun viewModels() = ViewModelProvider(Robolectric.buildActivity(StartActivity::class.java).setup().get())

    /**
     * Keeps the latest list the LiveData delivers and idles until its size equals count, so
     * rows(0) works as a wait for an empty table; the returned list is that last delivery.
     */
    private fun <T> LiveData<List<T>>.rows(count: Int): List<T> {
        var rows: List<T>? = null
        observeForever { rows = it }
        idleUntil { rows?.size == count }
        return rows!!
    }

    @Test
    fun legacyPlaylistActivityAndDownloadsMoveIntoTheDatabaseOnce() {
        forgetDatabase()
        val legacy = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
        // Entries in activityDate pair with activityObjectId by position, so 102 gets a readable
        // date and 302 an unreadable one; the boolean keyed "301" marks a legacy download.
        legacy.edit().putBoolean("FIRST_TIME_START", false)
            .putString("playlist", "[\"201\",\"101\"]")
            .putString("activityObjectId", "[\"102\",\"302\"]")
            .putString("activityDate", "[\"05 Mar 24, 21:30\",\"not a date\"]")
            .putBoolean("301", true)
            .commit()
        val provider = viewModels()
        val sessions = provider[SessionsViewModel::class.java]
        // The migration steps take the catalogue as an argument, so they can only run once the
        // session list has loaded.
        idleUntil { sessions.sessionsList.value.isNotEmpty() }
        val all = sessions.sessionsList.value
        val migration = provider[MigrationViewModel::class.java]
        // The same four steps in the same order are reused for the second run below.
        fun migrate() = migration.run {
            firstTimeMigration()
            playlistMigration(all)
            activityMigration(all)
            downloadsMigration(all)
        }
        // Taken before migrating, so a date that falls back to the migration time must be at least
        // this value.
        val started = System.currentTimeMillis()
        migrate()

        assertFalse(AppPreferences.isFirstTimeInMain)
        assertFalse(AppPreferences.firstRun)
        val db = AppDatabase.getDatabase(app)
        // positions follow the catalogue's order
        val playlist = db.PlaylistDao().getPlaylistSessionsById(0).rows(2).sortedBy { it.orderInPlaylist }
        // Legacy order was 201 then 101, but the catalogue lists 101 first, so 101 gets position 0
        // and 201 position 1.
        assertEquals(listOf(101 to 0, 201 to 1), playlist.map { it.sessionItem.id to it.orderInPlaylist })
        val activity = db.ActivityDao().getActivityList().rows(2).associateBy { it.sessionItem.id }
        assertEquals(Constants.activityTimeFormat.parse("05 Mar 24, 21:30")!!.time, activity[102]!!.timePlayed)
        assertTrue(activity[302]!!.timePlayed >= started) // an unreadable date becomes the migration time
        assertEquals(301, db.DownloadDao().getDownloadList().rows(1).single().session.id)

        // a second run (e.g. the next start) adds nothing
        legacy.edit().putString("playlist", "[\"302\"]").putBoolean("216", true).commit()
        // The playlist is now ["302"] and "216" is a new download flag; the counts afterwards must
        // stay at 2 and 1.
        migrate()
        // rows would return as soon as the expected count appears, so this pause gives any extra
        // inserts time to land before the sizes are checked.
        Thread.sleep(300)
        assertEquals(2, db.PlaylistDao().getPlaylistSessionsById(0).rows(2).size)
        assertEquals(1, db.DownloadDao().getDownloadList().rows(1).size)

        // old id-keyed downloads are dropped once, with the legacy flags
        migration.deleteOldDownloads()
        // Waits until the download list is empty.
        db.DownloadDao().getDownloadList().rows(0)
        // Both flags go, including "216", which was set after the first migration.
        assertFalse(legacy.contains("301") || legacy.contains("216"))
        assertFalse(AppPreferences.shouldDeleteOldIdDownloads)
    }

    @Test
    fun listenAndSecondsMadeOfflineAreQueuedThenUploaded() {
        forgetDatabase()
        val user = StubState.User(61, "fay@example.com", "pw")
        server.server.state.users[user.email] = user
        AppPreferences.email = user.email
        AppPreferences.pass = user.password
        AppPreferences.isUserLogged = true
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)
        // Saved so the same network can be restored; an active network of null leaves the device
        // offline.
        val online = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)

        val provider = viewModels()
        val player = provider[PlaylistViewModel::class.java]
        val sessions = provider[SessionsViewModel::class.java]
        // While offline the listen is handed to addOfflineSession, which queues its id, progress
        // and the time it was made.
        player.sendListenSessionToServer(SessionItem(id = 101), HarmonyApplication.appName, 80, sessions::addOfflineSession)
        player.addSecondsToServer(120, HarmonyApplication.appName)
        idleUntil { AppPreferences.offlineSessionsIds.isNotEmpty() && AppPreferences.offlineSeconds == 120 }
        val queued = AppPreferences.offlineSessionsIds.single()
        assertEquals(101 to 80, queued.id to queued.progress)
        // Nothing reached the server while offline.
        assertTrue(user.listens.isEmpty())

        connectivity.setActiveNetworkInfo(online)
        // Run once the network is back; it must clear both the queued listen and the stored
        // seconds.
        sessions.uploadOfflineSessionsAndSeconds()
        idleUntil { AppPreferences.offlineSessionsIds.isEmpty() && AppPreferences.offlineSeconds == 0 }
        val listen = user.listens.single()
        assertEquals(101 to 80, listen.sessionId to listen.progress)
        // the listen keeps the time it was made, not the upload time
        assertEquals(LocalDateTime.ofInstant(Instant.ofEpochMilli(queued.millis), ZoneId.systemDefault()).withNano(0), listen.at)
        assertEquals(120, user.seconds)
    }
}
