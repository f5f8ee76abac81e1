package com.app

import android.os.Looper
import com.app.stub.StubServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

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
 * Robolectric keeps static state between tests; the database singleton would outlive the application
 * (and files) of the test that opened it. Call first in a test that reads or writes the database.
 */
fun forgetDatabase() {
    val companion = com.app.features.db.AppDatabase::class.java.getDeclaredField("INSTANCE")
    companion.isAccessible = true
    (companion.get(null) as com.app.features.db.AppDatabase?)?.close()
    companion.set(null, null)
}
