package com.app

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.features.db.AppDatabase
import com.app.features.util.DownloadMonitoringManager
import com.app.features.util.LocalCacheHelper
import com.app.features.util.SessionManager
import com.app.features.view.activity.MainActivity
import com.app.features.viewModel.SessionsViewModel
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

// The bottom strip over the navigation bar covers the tab bar on Robolectric's small screen (no
// real inset), so buttons are clicked through their semantics action rather than a touch.

/** Job 6: downloading a session's audio from the Sessions tab (refused, then served), and freeing its space again. */
@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /**
     * An empty rule launches no activity; each test starts MainActivity itself through
     * ActivityScenario.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()

    @Before fun start() {
        // Runs before each test, ahead of its activity launch.
        forgetDatabase()
        // Sessions screens never unregister their listeners; drop those of earlier tests' activities
        SessionManager::class.java.getDeclaredField("listeners").apply { isAccessible = true }
            .let { (it.get(SessionManager) as MutableList<*>).clear() }
    }

    /**
     * Counts matching nodes without asserting, so it also returns 0 when none are shown.
     */
    private fun texts(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun click(text: String) { compose.onAllNodesWithText(text)[0].performSemanticsAction(SemanticsActions.OnClick) }

    /**
     * Goes around the DAOs and reads the table directly. moveToFirst positions the cursor on the
     * single COUNT(*) row.
     */
    private fun downloads() = AppDatabase.getDatabase(app).openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM DownloadedSessionItem").use { it.moveToFirst(); it.getInt(0) }

    private fun openSessions(): Int {
        // Each wait allows up to 10 seconds: first for the tab bar, then, after the tab is chosen,
        // for the session rows.
        compose.waitUntil(10_000) { texts(app.getString(R.string.sessions)) > 0 }
        click(app.getString(R.string.sessions))
        compose.waitUntil(10_000) { texts("Download") > 0 }
        // The number of Download buttons shown before anything is downloaded. Both later checks
        // compare against it.
        return texts("Download")
    }

    @Test
    fun sessionDownloadsFromServerThenIsDeleted() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val free = openSessions()
            // a download the server refuses (404) leaves nothing behind and the row as it was
            scenario.onActivity {
                // The first free session in the view model's list. Only its id and URL matter for
                // the refused download.
                val session = ViewModelProvider(it)[SessionsViewModel::class.java].sessionState.sessionsList.first { s -> s.free == true }
                // The copy keeps the session's id but points at an /audio-missing/ path, which the
                // server refuses.
                SessionManager.downloadSession(session.copy(audioFileUrl = "http://127.0.0.1:8765/audio-missing/${session.id}"))
            }
            idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Failed to download") == true }
            assertEquals(free, texts("Download"))
            // Downloaded files are named by digits only (see below), so no name starting with a
            // digit means no partial or complete file was left.
            assertTrue(app.filesDir.listFiles()!!.none { f -> f.name.first().isDigit() })

            // Clicks the first Download button, now through the app's own URL.
            click("Download")
            // One Free space button means exactly one row has finished downloading.
            compose.waitUntil(10_000) { texts("Free space") == 1 }
            assertEquals(free - 1, texts("Download"))
            // single() also asserts that exactly one all-digit file exists.
            val file = app.filesDir.listFiles()!!.single { f -> f.name.all(Char::isDigit) }
            // Fetches the same audio again from /audio/<name>.wav and compares it byte for byte
            // with the stored file.
            val served = URL("http://127.0.0.1:8765/audio/${file.name}.wav").readBytes()
            assertTrue(served.contentEquals(file.readBytes()))
            // The .part file that the download writes under this name is expected to be gone once
            // the download completes.
            assertFalse(File(app.filesDir, "${file.name}.part").exists())
            // The database row is written apart from the UI update, so its count is waited for
            // rather than read once.
            idleUntil { downloads() == 1 }

            click("Free space")
            // Free space asks for confirmation, and the delete string is its confirming button.
            click(app.getString(R.string.delete))
            compose.waitUntil(10_000) { texts("Free space") == 0 }
            assertFalse(file.exists())
            assertEquals(free, texts("Download"))
            idleUntil { downloads() == 0 }
        }
    }

    @Test
    fun downloadProgressShowsOnTheRow() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openSessions()
            // "Calm Breathing" 40% downloaded, monitored as its Download button does
            LocalCacheHelper.downloadsInProgress[101] = 40
            DownloadMonitoringManager.addMonitoringForId(101)
            try {
                compose.waitUntil(10_000) {
                    // Runs the main looper's pending tasks on each check, so progress updates
                    // posted there reach Compose.
                    shadowOf(Looper.getMainLooper()).idle()
                    compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes()
                        .any { n -> n.config[SemanticsProperties.ProgressBarRangeInfo].current == 0.4f }
                }
            } finally {
                // In finally, so the shared progress map loses the entry even when the wait times
                // out.
                LocalCacheHelper.downloadsInProgress.remove(101)
            }
        }
    }
}
