/*
 * Drives MainActivity through its local broadcasts and the share receiver, then checks what each
 * one leaves behind: alert dialogs, a browser intent, a finishing activity, or records in the
 * server state. Every broadcast or click is followed by idling the main looper, because receivers
 * and dialog handlers run only when the queued main-thread work is drained. The server comes from
 * a class rule, so the share test writes its own user into that server's state and into
 * AppPreferences before it sends any intents.
 */
package com.app

import android.app.PendingIntent
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.features.receiver.ShareActionReceiver
import com.app.features.util.AppPreferences
import com.app.features.util.PaymentManager
import com.app.features.view.activity.MainActivity
import com.app.stub.StubState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.LocalDateTime

/** Job 17: MainActivity's notification dialogs and broadcasts, and the share-result receiver. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /**
     * An empty compose rule starts no activity of its own; the tests launch MainActivity
     * themselves, and the rule only waits on and queries the Compose content on screen.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()

    /**
     * Runs every task queued on the main looper; the tests call it after each broadcast or click
     * so receivers and click handlers have run before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Casts to the androidx AlertDialog, so the test fails here if no dialog was shown or the
     * newest one is of another type.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Reads the body text from the framework message view; the !! fails the test if the dialog has
     * no such view.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun messageDialogLinkOpensBrowserAndFinishBroadcastClosesMain() {
        // setup() takes the activity through create, start and resume, so whatever it registers
        // while resumed is in place before the first notify.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val broadcasts = LocalBroadcastManager.getInstance(activity)
        // Sends the notification broadcast with its message extra, then drains the looper so the
        // dialog exists when the next line looks for it.
        fun notify(message: String) {
            broadcasts.sendBroadcast(Intent("sns-notification").putExtra("notification_message", message))
            idle()
        }

        notify("Welcome back")
        val plain = latestDialog()
        assertEquals("Welcome back", plain.message())
        assertEquals(app.getString(R.string.ok), plain.getButton(BUTTON_POSITIVE).text.toString())
        assertEquals(View.GONE, plain.getButton(BUTTON_NEGATIVE).visibility)
        // A second message while the first dialog is open must not create a new one, so the latest
        // dialog is still the same instance.
        notify("Dropped while one is open")
        assertSame(plain, latestDialog())
        plain.getButton(BUTTON_POSITIVE).performClick()
        idle()

        // A message that contains a URL gets a visit-page button instead of OK; the expected data
        // string stops before the space, so the word after the link is not part of the opened
        // address.
        notify("A new session is out: http://127.0.0.1:8765/news today")
        val linked = latestDialog()
        assertEquals(app.getString(R.string.visit_page), linked.getButton(BUTTON_POSITIVE).text.toString())
        linked.getButton(BUTTON_POSITIVE).performClick()
        idle()
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://127.0.0.1:8765/news", browser.dataString)

        // paused, the activity does not listen for notifications
        controller.pause()
        notify("Missed")
        assertSame(linked, latestDialog())
        // Resumed again before the finish broadcast below, which this activity is expected to act
        // on.
        controller.resume()

        // an activity resumed again and then destroyed is let go by the broadcasts
        val gone = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Resumes the second activity a second time before destroying it; if a registration made
        // on either resume had been kept, the finish broadcast would still reach it and mark it
        // finishing.
        gone.pause().resume().pause().stop().destroy()
        broadcasts.sendBroadcast(Intent("finish_activity"))
        idle()
        assertTrue(activity.isFinishing)
        assertFalse(gone.get().isFinishing)
    }

    @Test
    fun paymentNotificationOpensThePaywall() {
        // Carries the extras of a payment notification, the flag plus a custom title and
        // description; only the description is checked, as the dialog's message.
        val intent = Intent(app, MainActivity::class.java).putExtra("isPayment", true)
            .putExtra("customTitle", "Half price").putExtra("customDescription", "Today only")
        ActivityScenario.launch<MainActivity>(intent).use {
            compose.waitForIdle()
            val dialog = latestDialog()
            assertEquals("Today only", dialog.message())
            // The sheet stays hidden while the dialog is up and opens only after the positive
            // button is pressed.
            assertFalse(PaymentManager.paymentSheetState.visible)
            dialog.getButton(BUTTON_POSITIVE).performClick()
            // Waits up to ten seconds for the paywall's first text to reach the Compose tree,
            // because the sheet is shown asynchronously after the click.
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText(app.getString(R.string.payment_text_1)).fetchSemanticsNodes().isNotEmpty()
            }
            assertTrue(PaymentManager.paymentSheetState.visible)
            // closePaymentSheet is a suspend function, so it needs runBlocking; the visible flag
            // lives in PaymentManager rather than in the activity, so it is closed before the
            // scenario ends.
            runBlocking { PaymentManager.closePaymentSheet() }
        }
    }

    @Test
    fun shareResultsReachTheServerThroughTheReceiver() {
        // This user has one listen from two days ago and is stored in the server state under its
        // email; the preferences then sign the app in as that user, so the receiver's requests are
        // made for them.
        val user = StubState.User(51, "eve@example.com", "pw")
        user.listens.add(StubState.Listen(101, LocalDateTime.now().minusDays(2), 100))
        server.server.state.users[user.email] = user
        AppPreferences.email = user.email
        AppPreferences.pass = user.password
        AppPreferences.isUserLogged = true
        // what the share chooser sends back once an app was picked (view/dialog/ShareApp.kt)
        fun shared(action: String) = PendingIntent.getBroadcast(
            app, 0, Intent(app, ShareActionReceiver::class.java).setAction(action),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ).send()

        // The receiver's work is not done when send() returns, so each action is followed by a
        // wait on its effect on the server; for a save, that effect is yesterday's date appearing
        // among the user's shared days.
        shared("ACTION_SHARE_FOR_SAVE")
        idleUntil { LocalDate.now().minusDays(1) in user.sharedDays }
        shared("ACTION_SHARE_FOR_BOOK")
        // A book share is done once the server outbox holds the user's email paired with "book",
        // and it also leaves a thank-you toast.
        idleUntil { (user.email to "book") in server.server.state.outbox }
        assertEquals("Thank you for sharing! The book was sent to your email!", ShadowToast.getTextOfLatestToast())
        shared("ACTION_SHARE_FOR_FREEZE")
        idleUntil { user.freezeNum == 1 }
    }
}
