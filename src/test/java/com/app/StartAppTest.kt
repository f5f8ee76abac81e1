/*
 * Starts the app from its launcher intent, waits for StartActivity to offer going on without an
 * account, taps that offer and checks that the next started activity is MainActivity. That intent
 * is then launched by itself, and once Compose is idle the window's decor view is drawn into a
 * bitmap and saved as a PNG. Native graphics mode makes the drawing produce real pixels in the
 * saved image.
 */
package com.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.features.view.activity.MainActivity
import com.app.features.view.activity.StartActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start, as a user starts the app: the launcher intent opens StartActivity, which runs the initial
 * sync against the stand-in server; going on without an account opens MainActivity, whose screen is
 * written to target/screen.png. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun launcherSyncsThenGoesOnWithoutAccountToMainActivity() {
        val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()
        // The package manager builds the intent from the manifest's launcher entry, and the !!
        // fails the test if none is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<StartActivity>(launch).use {
            // The wait allows up to ten seconds, which covers the initial sync that comes before
            // the button appears.
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText(app.getString(R.string.continue_without_account)).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText(app.getString(R.string.continue_without_account)).performClick()
        }
        // Read after the first scenario closes: the tap only records the MainActivity intent,
        // which is launched separately below.
        val next: Intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        ActivityScenario.launch<MainActivity>(next).use { scenario ->
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap is sized from the laid-out decor view, and createBitmap throws if
                // either side is zero, so layout must be done by this point.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                File("target").mkdirs()
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }
}
