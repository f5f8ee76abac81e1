/*
 * Runs the Profile tab's history, streak, freeze and achievement screens under Robolectric against
 * a stub server. Before each test the local database is forgotten and a fresh user is signed in.
 * Each test then seeds that user's listens and counters on the stub state, launches MainActivity,
 * and drives the UI through compose nodes. Results are checked both in the activity's view models
 * and back on the stub user. Seeding must happen before withMain, because the activity loads its
 * data as soon as it starts.
 */
package com.app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.features.db.AppDatabase
import com.app.features.model.ActivitySessionItem
import com.app.features.model.AchievementItem
import com.app.features.util.AppPreferences
import com.app.features.view.activity.MainActivity
import com.app.features.viewModel.AchievementGroupViewModel
import com.app.features.viewModel.ActivityViewModel
import com.app.features.viewModel.PlayerViewModel
import com.app.features.viewModel.SessionsViewModel
import com.app.stub.StubState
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
import java.time.Duration
import java.time.LocalDateTime

/** Jobs 9 and 10: the Profile tab's listening history, streak, freezes and achievements. */
@RunWith(RobolectricTestRunner::class)
class ActivityProfileTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /**
     * The empty compose rule launches nothing itself; it finds the compositions of whatever
     * activity each test starts through ActivityScenario.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()
    /**
     * This is a getter, so the string is read on each use; it is the value passed to
     * getUserProfile.
     */
    private val appName get() = app.getString(R.string.app_name_server)
    /**
     * Set in signIn, so every test starts with its own user.
     */
    private lateinit var user: StubState.User

    @Before
    fun signIn() {
        // Clearing the database first keeps local rows from an earlier test out of the merged
        // history.
        forgetDatabase()
        // nanoTime makes the email unique, so users never collide on the server shared by the
        // class.
        user = server.signIn("act${System.nanoTime()}@test")
    }

    /**
     * Adds a listen to the stub user, timestamped hoursAgo hours before now; for example,
     * listen(201, 1) is one hour old.
     */
    private fun listen(id: Int, hoursAgo: Long) = user.listens.add(StubState.Listen(id, LocalDateTime.now().minusHours(hoursAgo), 100))

    /** The tab bar's hit boxes are narrow in this host, so the click goes through the semantics action. */
    private fun SemanticsNodeInteraction.tap() = performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Waits only until at least one node carries the text; it does not check that the text is
     * unique.
     */
    private fun waitText(text: String) = compose.framesUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** MainActivity in a scenario that is closed afterwards: one left open keeps the next test's compose busy. */
    private fun withMain(intent: Intent? = null, block: (MainActivity) -> Unit) {
        // The intent form is used to pass extras, such as the notification achievement.
        val scenario = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch<MainActivity>(intent)
        // onActivity runs synchronously on the main thread, so activity is assigned before block
        // runs. Closing the scenario through use happens even when an assertion in block fails.
        scenario.use { lateinit var activity: MainActivity; it.onActivity { a -> activity = a }; block(activity) }
    }

    /**
     * The provider is scoped to the activity's ViewModelStore, so repeated calls with the same
     * class return the same instance.
     */
    private fun <T : androidx.lifecycle.ViewModel> vm(activity: MainActivity, type: Class<T>) = ViewModelProvider(activity)[type]

    @Test
    fun historyMergesServerAndLocalThenReplaysAndShares() {
        // Two server listens, 1 hour and 30 hours old.
        listen(201, 1); listen(101, 30)
        withMain { activity ->
            val sessions = vm(activity, SessionsViewModel::class.java)
            // The catalogue must be loaded before session 216 can be looked up for the local
            // listen.
            idleUntil { sessions.sessionsList.value.isNotEmpty() }
            // a listen not yet uploaded
            val local = ActivitySessionItem(sessions.sessionsList.value.first { it.id == 216 }, System.currentTimeMillis(), 80, isSynced = false)
            // Room rejects queries on the main thread, so the insert runs on a separate thread and
            // join waits for it to finish.
            kotlin.concurrent.thread { AppDatabase.getDatabase(app).ActivityDao().addSessionToActivity(local) }.join()
            compose.onNodeWithText(app.getString(R.string.profile)).tap()
            // the Home tab's cards show the same names, so the wait is for the Profile's own history
            val history = vm(activity, ActivityViewModel::class.java)
            // Three entries are expected: the local 216 plus the two server listens.
            compose.framesUntil { history.activityList.value?.size == 3 && compose.onAllNodesWithText("Not synced", substring = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Not synced", substring = true).assertExists()
            // Newest first: 216 (just now), then 201 (1 hour), then 101 (30 hours).
            assertEquals(listOf(216, 201, 101), history.activityList.value!!.map { it.sessionItem.id })

            // the ⋮ button ignores taps within 500 ms of the last one, counted from the clock's start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Index 1 is the second row's menu, which is the 201 listen, so the shared text names
            // its session.
            compose.onAllNodesWithText(app.getString(R.string.vertical_ellipsis))[1].tap()
            waitText(app.getString(R.string.share_using))
            compose.onNodeWithText(app.getString(R.string.share_using)).tap()
            // The share is started for a result, so it is read from the activity's queue rather
            // than the application's.
            val chooser = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            assertTrue(shared, shared.contains("Deep Sleep"))

            // The oldest row may lie below the visible area, so the list is scrolled to it first.
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Calm Breathing"))
            // onFirst is used because the name can appear in more than one node.
            compose.onAllNodesWithText("Calm Breathing").onFirst().tap()
            compose.waitForIdle()
            // Tapping a history row queues only that session, 101, for the player.
            assertEquals(listOf(101), vm(activity, PlayerViewModel::class.java).playlistToPlay.map { it.id })
        }
    }

    /**
     * Walks the history through its pages, then refreshes it, then reads it offline.
     */
    @Test
    fun historyPagesToTheEndRefreshesAndShowsCachedPageOffline() {
        // Twelve server listens alternate between 101 and 201, aged 1 to 12 hours.
        repeat(12) { listen(if (it % 2 == 0) 101 else 201, it + 1L) }
        withMain { activity ->
            val vm = vm(activity, ActivityViewModel::class.java)
            // The empty observer keeps the LiveData active, so its value is updated without a UI
            // observing it.
            vm.activityList.observeForever { }
            vm.getActivityList()
            // The first page holds 10 entries.
            idleUntil { vm.activityList.value?.size == 10 }
            // The argument is the last index of the 10-entry list; the next page adds the
            // remaining 2.
            vm.loadNextPage(9)
            idleUntil { vm.activityList.value?.size == 12 && !vm.state.isLoading }
            // A page that still returned rows does not set endReached.
            assertFalse(vm.state.endReached)
            vm.loadNextPage(11)
            // Asking past the 12 rows gives an empty page, which sets endReached.
            idleUntil { vm.state.endReached }
            vm.loadNextPage(12) // the end: no further page is asked for
            // page stayed at 2, so the call at the end made no request.
            assertEquals(2, vm.state.page)
            assertEquals(12, vm.activityList.value!!.size)

            listen(302, 0)
            // A refresh starts again from page 0, so the new listen appears first.
            vm.refresh()
            idleUntil { vm.activityList.value?.first()?.sessionItem?.id == 302 }
            // Main-looper time passes before isRefreshing is read, so any pending work can settle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertFalse(vm.isRefreshing.value)
            // After the refresh only the first page of 10 is shown, and page is back to 0.
            assertEquals(10, vm.activityList.value!!.size)
            assertEquals(0, vm.state.page)

            vm.loadNextPage(9)
            // There are 13 listens now, so the second page brings the list from 10 to 13.
            idleUntil { vm.activityList.value?.size == 13 }
            // offline: the local list with the server's page 0 kept from the last fetch
            val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Removing the active network makes the app take its offline path.
            shadowOf(cm).setActiveNetworkInfo(null)
            vm.getActivityList()
            // Offline, the list shrinks back to the kept first page of 10, still led by 302.
            idleUntil { vm.activityList.value?.size == 10 }
            assertEquals(302, vm.activityList.value!!.first().sessionItem.id)
        }
    }

    @Test
    fun profileShowsStreakAndAchievementsAndStoresTheSwitchOnTheServer() {
        // Listens 24 hours old and just now make a two-day streak.
        listen(101, 24); listen(201, 0)
        // One freeze is available to the user.
        user.freezeNum = 1
        withMain { activity ->
            val sessions = vm(activity, SessionsViewModel::class.java)
            idleUntil { sessions.sessionsList.value.isNotEmpty() }
            compose.onNodeWithText(app.getString(R.string.profile)).tap()
            compose.framesUntil { sessions.userActivity.value?.dayStreak == 2 }
            waitText("Share the app to get a streak freeze")
            assertEquals(1, sessions.userActivity.value!!.numStreakFreeze)

            // The only toggleable node on the tab is the switch that ignores achievements.
            compose.onNode(isToggleable()).tap()
            // The test waits for the server's flag and the local preference to agree.
            compose.framesUntil { user.ignoreAchievements == 1 && AppPreferences.ignoreAchievements }

            compose.onNodeWithText("Achievements").tap()
            compose.framesUntil { vm(activity, AchievementGroupViewModel::class.java).achievements.value.isNotEmpty() }
            // The list is scrolled in two steps, first to "Two days" and then on to "Getting
            // there".
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Two days"))
            compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Getting there"))
            compose.onNodeWithText("Getting there").tap()
            waitText("Listen to 5 sessions")
            // The progress counts the two listens against the goal of five.
            compose.onNodeWithText("2/5").assertExists()
        }
        // an achievement notification opens its detail
        val item = AchievementItem(5, 2, "One week", "", "", "Listen 7 days in a row", 0, "0/7", "Locked")
        // An intent carrying this extra opens the achievement's detail when MainActivity starts.
        val intent = Intent(app, MainActivity::class.java).putExtra("notification_achievement", item)
        withMain(intent) { waitText("Listen 7 days in a row") }
    }

    @Test
    fun brokenStreakIsSavedBySharingAndFreezesFollowTheServer() {
        // Listens 3 and 2 days old leave yesterday empty, so the streak is broken.
        listen(101, 72); listen(201, 48) // yesterday missed
        // The user holds two freezes, one already used, and the increase flag is set.
        user.freezeNum = 2; user.freezeNumUsed = 1; user.freezeIncreased = true
        withMain { activity ->
            val sessions = vm(activity, SessionsViewModel::class.java)
            val achievements = vm(activity, AchievementGroupViewModel::class.java)
            // getUserProfile is called directly, so the dialogs appear without opening the Profile
            // tab.
            sessions.getUserProfile(appName)
            idleUntil { sessions.userActivity.value != null && sessions.dayStreakCanBeSavedWithShare.value }
            // A broken streak counts 0 until it is saved.
            assertEquals(0, sessions.userActivity.value!!.dayStreak)
            assertTrue(sessions.streakFreezeUsed.value)
            // streakFreezeIncreased carries the user's freeze count, 2.
            assertEquals(2, sessions.streakFreezeIncreased.value)

            // the dashboard's dialogs: a freeze was used, one was added, the streak can be saved by sharing
            waitText(app.getString(R.string.streak_freeze_used_text))
            waitText(app.getString(R.string.streak_freeze_added_text, 2))
            waitText(app.getString(R.string.save_day_streak_text))
            // The Share label may also appear outside the dialog, so the match is limited to a
            // dialog's descendants.
            compose.onNode(hasText(app.getString(R.string.share)) and hasAnyAncestor(isDialog())).tap()
            val share = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_CHOOSER, share.action)
            // Opening the chooser alone records no shared day; the stub fills sharedDays only
            // after an app is picked.
            assertTrue(user.sharedDays.isEmpty())
            shareSheetPicksAnApp("ACTION_SHARE_FOR_SAVE")
            idleUntil { user.sharedDays.isNotEmpty() }
            // The two remaining dialogs are closed one at a time; onFirst is used because several
            // OK buttons may be present.
            repeat(2) { compose.onAllNodesWithText(app.getString(R.string.ok)).onFirst().tap(); compose.waitForIdle() }
            assertEquals(0, compose.onAllNodes(isDialog()).fetchSemanticsNodes().size)
            assertFalse(sessions.streakFreezeUsed.value)
            sessions.getUserProfile(appName)
            // With yesterday saved, the listened days 3 and 2 days ago join it into a streak of 3.
            idleUntil { sessions.userActivity.value?.dayStreak == 3 }
            assertFalse(sessions.dayStreakCanBeSavedWithShare.value)

            achievements.getUserProfile(appName)
            idleUntil { achievements.achievements.value.isNotEmpty() }
            // With two freezes on the stub, canAddFreeze is on.
            assertTrue(achievements.canAddFreeze.value)
            assertEquals(2, user.freezeNum) // looking at the profile hands out no freeze
            // This is the streak group, whose achievements are checked in list order.
            val streakGroup = achievements.achievements.value.first { it.id == 2 }.achievementsList!!
            assertEquals(listOf("Completed", "In progress"), streakGroup.map { it.status })
            // Raising the stub's count to 3 turns canAddFreeze off on the next profile load.
            user.freezeNum = 3
            achievements.getUserProfile(appName)
            idleUntil { !achievements.canAddFreeze.value }

            // the server refuses the switch: the setting stays as it was
            AppPreferences.pass = "wrong"
            var refused = false
            // onFailure is the only signal of the refusal, so the test waits on the refused flag.
            achievements.setAchievementStatus(true, onFailure = { refused = true })
            idleUntil { refused }
            // The switch stays off both locally and on the stub user.
            assertFalse(AppPreferences.ignoreAchievements)
            assertEquals(0, user.ignoreAchievements)
        }
    }
}
