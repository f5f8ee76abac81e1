package com.app

import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import com.app.features.receiver.ShareActionReceiver
import com.app.features.util.AppPreferences
import com.app.stub.StubServer
import com.app.stub.StubState
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the stand-in server (stubs/server) in-process on the port the app's base URLs name. */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        // another test JVM on this machine may hold the fixed port for a while: wait for it
        val deadline = System.currentTimeMillis() + 600_000
        while (true) {
            try {
                server = StubServer().start()
                return
            } catch (e: java.net.BindException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(1000)
            }
        }
    }

    override fun after() = server.stop()
}

/** A user the stand-in server knows, signed in here the way a log-in leaves it (credentials in AppPreferences). */
fun StubServerRule.signIn(email: String, id: Int = email.hashCode() and 0xffff) = StubState.User(id, email, "pw").also {
    server.state.users[email] = it
    AppPreferences.email = email
    AppPreferences.pass = "pw"
    AppPreferences.isUserLogged = true
}

/** Runs the main looper until [done] holds: use cases deliver their results there from a background thread. */
fun idleUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Like idleUntil, but moves both clocks on each round: Compose's drives effects and frames, Robolectric's
 * drives the views' frames and SystemClock. Compose is not waited for meanwhile: an image's crossfade
 * (coil) redraws until SystemClock has moved on, which waitForIdle alone never does.
 */
fun ComposeTestRule.framesUntil(done: () -> Boolean) {
    mainClock.autoAdvance = false
    try {
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); mainClock.advanceTimeBy(50); done() }
    } finally {
        mainClock.autoAdvance = true
    }
}

/**
 * Robolectric keeps static state between tests; the database singleton would outlive the application
 * (and files) of the test that opened it. Call first in a test that reads or writes the database.
 */
fun forgetDatabase() {
    val companion = com.app.features.db.AppDatabase::class.java.getDeclaredField("INSTANCE")
    companion.isAccessible = true
    (companion.get(null) as com.app.features.db.AppDatabase?)?.close()
    companion.set(null, null)
}

/**
 * What the share sheet does once the user picked an app: it sends the broadcast that the app handed it
 * for [action] (view/dialog/ShareApp.kt). Fails when the app has not handed one.
 */
fun shareSheetPicksAnApp(action: String) {
    val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()
    PendingIntent.getBroadcast(
        app, 0, Intent(app, ShareActionReceiver::class.java).setAction(action),
        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
    )!!.send()
}
