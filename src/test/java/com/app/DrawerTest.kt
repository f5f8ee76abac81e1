/*
 * Tests MainActivity's side drawer. DrawerCase holds the shared setup and helpers, and DrawerTest
 * and DrawerActionsTest are the runnable classes. Before each test the INTERNET permission is
 * granted, forgetDatabase is called and NavDrawerManager's navigator, items and open flag are
 * reset. After each test the drawer is closed. mainWithDrawer starts StartActivity from the
 * launcher intent, waits until drawer items are loaded and a next activity has been started,
 * launches MainActivity with that intent and opens the drawer before handing the activity to the
 * test. tap reopens the drawer when needed and moves the main looper on by 600 ms before clicking.
 * started takes the next started-activity intent.
 */
package com.app

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.features.db.AppDatabase
import com.app.features.util.AppPreferences
import com.app.features.util.NavDrawerManager
import com.app.features.util.PaymentManager
import com.app.features.util.TopBarManager
import com.app.features.view.activity.MainActivity
import com.app.features.view.activity.StartActivity
import com.app.features.viewModel.MigrationViewModel
import com.app.stub.StubState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Job 11: the side drawer, its items from the server (Room cache offline) and every action. Under
 * Robolectric a signed-in MainActivity can stay never idle for Compose once an earlier test of the JVM
 * opened the paywall from the drawer, so the actions that leave the app have a class (a JVM) of their own.
 */
abstract class DrawerCase {
    companion object {
        /**
         * Declared in the base class's companion, so DrawerTest and DrawerActionsTest each run
         * with this class rule around their tests.
         */
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    @get:Rule val compose = createEmptyComposeRule()
    protected val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()
    /**
     * !! fails construction if the ConnectivityManager service is missing.
     */
    protected val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    /**
     * Captured when the test starts, so a test can go offline with null and later restore this
     * exact network.
     */
    protected val network = connectivity.activeNetworkInfo

    @Before fun reset() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET) // granted on install
        forgetDatabase()
        // NavDrawerManager's values live outside any activity, so they are cleared here rather
        // than assumed empty for each test.
        NavDrawerManager.navigator = null
        NavDrawerManager.navItems.value = emptyList()
        NavDrawerManager.isOpen = false
    }

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After fun closeDrawer() = NavDrawerManager.closeDrawer()

    /**
     * substring = true, so a label counts when it is part of a longer text.
     */
    protected fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * Items ignore a tap within 500 ms of the clock's start (clickableSingle): the clock is moved on first.
     * A chosen item closes the drawer, so it is opened again from the top bar.
     */
    protected fun tap(item: String) {
        // Opens the drawer from the top bar's left button only when NavDrawerManager reports it
        // closed. waitForIdle first lets the screen settle.
        if (!NavDrawerManager.isOpen) { compose.waitForIdle(); TopBarManager.leftOnClick() }
        // 600 ms is past the 500 ms during which taps are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Scrolls first, so items lower in the drawer list can still be clicked.
        compose.onNodeWithText(item).performScrollTo().performClick()
        compose.waitForIdle()
    }

    /**
     * Counts the drawer items cached in Room, read directly from SQLite.
     */
    protected fun cachedRows() = AppDatabase.getDatabase(app).openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM NavDrawerCachedItem").use { it.moveToFirst(); it.getInt(0) }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call takes the next
     * one in turn.
     */
    protected fun started(): Intent = shadowOf(app).nextStartedActivity

    /** The launcher's StartActivity loads the drawer items and opens MainActivity, whose drawer is opened. */
    protected fun mainWithDrawer(block: (MainActivity) -> Unit) {
        // The package's launch intent, which StartActivity is launched from. !! fails if the
        // package has no launcher entry.
        ActivityScenario.launch<StartActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use {
            // peekNextStartedActivity leaves the intent in place, so started() below can still
            // take it.
            idleUntil { NavDrawerManager.navItems.value.isNotEmpty() && shadowOf(app).peekNextStartedActivity() != null }
        }
        // Launched with the intent StartActivity started, so MainActivity receives the same
        // extras.
        ActivityScenario.launch<MainActivity>(started()).use { scenario ->
            idleUntil { NavDrawerManager.navigator != null }
            compose.waitForIdle()
            TopBarManager.leftOnClick()
            // Restore purchase is used as the sign that the drawer's items are on screen.
            idleUntil { shows("Restore purchase") }
            scenario.onActivity(block)
        }
    }
}

/**
 * NAME_ASCENDING runs allItemsFromServerOpenTheirScreens before
 * cachedItemsServeOfflineAndSignedOutDrawerOffersSignUp.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class DrawerTest : DrawerCase() {
    @Test
    fun allItemsFromServerOpenTheirScreens() {
        // A signed-in user, so the drawer lists the signed-in items and not Sign up.
        server.signIn("screens@test.app")
        mainWithDrawer { activity ->
            assertFalse(shows("Sign up"))
            // Each pair is a drawer item and a text that its screen shows once opened.
            listOf(
                "Tips" to "Listen every day", "About the author" to "uses self-hypnosis audio sessions",
                "FAQ videos" to "Getting started", "Reminder" to "Remind me to listen",
                "More apps" to app.getString(R.string.get_free_access_to_the_harmony_hypnosis_app_collection),
                "Workbook" to "Answer the questions of the workbook", "Restore purchase" to "Bought the app before?"
            ).forEach { (item, content) ->
                tap(item)
                idleUntil { shows(content) }
                assertFalse(item, NavDrawerManager.isOpen) // the screen shows full width
                TopBarManager.leftOnClick() // the screen's back arrow: the drawer opened it from the dashboard
                compose.waitForIdle()
            }
            // Redeem gift is checked through its view, as it is found by view id and not by
            // Compose text.
            tap("Redeem gift")
            assertTrue(activity.findViewById<View>(R.id.redeemButton) != null)
            TopBarManager.leftOnClick()
            tap("Purchase subscription")
            // The subscription item opens PaymentManager's payment sheet. Its yearly option shows
            // that the sheet's content is drawn.
            idleUntil { PaymentManager.paymentSheetState.visible && shows(app.getString(R.string.yearly)) }
            assertFalse(NavDrawerManager.isOpen)
            // Of the ✕ nodes, only the one beside the Redeem gift text, meaning the sheet's close
            // control.
            compose.onNode(hasText("✕") and hasAnySibling(hasText(app.getString(R.string.redeem_gift)))).performClick()
            idleUntil { !PaymentManager.paymentSheetState.visible }
        }
    }

    @Test
    fun cachedItemsServeOfflineAndSignedOutDrawerOffersSignUp() {
        // Signed out, so the drawer should offer Sign up and hide the account items.
        AppPreferences.isUserLogged = false
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var migration: MigrationViewModel
            scenario.onActivity { migration = ViewModelProvider(it)[MigrationViewModel::class.java] }
            val results = mutableListOf<String>()
            // Sets the network, empties the loaded items, then calls prepareNavDrawer. The call
            // adds "fail" or "ok" to results, and the helper waits until one more result arrives.
            fun prepare(online: Boolean) {
                shadowOf(connectivity).setActiveNetworkInfo(if (online) network else null)
                NavDrawerManager.navItems.value = emptyList()
                val before = results.size
                migration.prepareNavDrawer(app.getString(R.string.app_name_server), { results += "fail" }, { results += "ok" })
                idleUntil { results.size > before }
            }
            prepare(online = false)
            // Offline with nothing cached yet, so preparing fails.
            assertEquals(listOf("fail"), results)
            prepare(online = true)
            // Online, the 15 items fetched from the server are also cached as 15 rows in Room.
            idleUntil { cachedRows() == 15 }
            prepare(online = false)
            // Offline again, preparing now succeeds from the cache, and all 15 items are loaded.
            assertEquals(listOf("fail", "ok", "ok"), results)
            assertEquals(15, NavDrawerManager.navItems.value.size)

            idleUntil { NavDrawerManager.navigator != null }
            compose.waitForIdle()
            TopBarManager.leftOnClick()
            idleUntil { shows("Sign up") }
            // None of these signed-in items may appear in the signed-out drawer.
            listOf("Sign out", "Delete Account", "Redeem gift").forEach { assertFalse(it, shows(it)) }
            tap("Sign up")
            // Sign up leads back to StartActivity.
            assertEquals(StartActivity::class.java.name, started().component!!.className)
        }
    }
}

/**
 * A separate class, as the comment on DrawerCase sets out for actions that leave the app.
 */
@RunWith(RobolectricTestRunner::class)
class DrawerActionsTest : DrawerCase() {
    @Test
    fun sharingReviewLinkSignOutAndDeleteLeaveTheApp() {
        // The token is set so that signing out can be checked by it being cleared to "".
        val first = server.signIn("leaving@test.app").apply { fcmToken = "token" }
        // Registers an activity of the Twitter package for text/plain ACTION_SEND, so sharing
        // there has a target to resolve to.
        val twitter = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.twitter.android"; name = "Composer" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"), twitter)
        mainWithDrawer {
            tap("Share on Twitter")
            // The started intent carries the actual send intent under EXTRA_INTENT. Its package
            // and text, which includes the store rating URL, are checked.
            val tweet = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("com.twitter.android", tweet.`package`)
            assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT)!!.contains(app.getString(R.string.appStoreRateUrlGoogle)))

            tap("Share on Facebook")
            assertEquals("com.facebook.FacebookActivity", started().component!!.className)

            tap("Write a review")
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Runs the main looper's pending work, so the dialog's positive button has started the
            // store intent before it is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(app.getString(R.string.appStoreRateUrlGoogle), started().dataString)

            tap("Website")
            // The website item opens a URL on the local server.
            assertEquals("http://127.0.0.1:8765/site", started().dataString)

            tap("Sign out")
            // Sign out is checked through the server's user, whose fcmToken has to end up empty.
            idleUntil { first.fcmToken == "" }
            assertFalse(AppPreferences.isUserLogged)
            assertEquals(StartActivity::class.java.name, started().component!!.className)

            // A second user is signed in through StubServerRule for the delete checks, after the
            // first one has signed out.
            val second = server.signIn("deleting@test.app")
            // offline the deletion fails, says so, and leaves the user signed in
            shadowOf(connectivity).setActiveNetworkInfo(null)
            // With the network removed, confirming the deletion shows the something_went_wrong
            // toast and the user stays signed in.
            tap("Delete Account")
            compose.onNodeWithText(app.getString(R.string.delete)).performClick()
            idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.something_went_wrong) }
            assertTrue(AppPreferences.isUserLogged)
            // Restores the network captured at construction, so the second attempt can reach the
            // server.
            shadowOf(connectivity).setActiveNetworkInfo(network)
            tap("Delete Account")
            compose.onNodeWithText(app.getString(R.string.delete)).performClick()
            idleUntil { !AppPreferences.isUserLogged }
            // A successful deletion removes the user's email from the server's state as well.
            assertFalse(second.email in server.server.state.users)
            assertEquals(StartActivity::class.java.name, started().component!!.className)
        }
    }
}
