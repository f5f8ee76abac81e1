/*
 * Opens the paywall sheet inside MainActivity and checks that none of the routes to a paid account
 * succeed: a purchase attempt, a purchase result the server refuses, a restore, and a gift code
 * each leave isUserSubscribed false. Each test signs in a fresh user and goes through withPaywall,
 * which waits for the navigator, opens the sheet through PaymentManager and waits for a plan price
 * before it hands over the activity. tap and closeSheet both end with Compose settling, so the
 * assertions after them see the new state.
 */
package com.app

import android.os.Looper
import android.widget.EditText
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.app.features.billing.BillingManager
import com.app.features.util.AppPreferences
import com.app.features.util.NavDrawerManager
import com.app.features.util.PaymentManager
import com.app.features.view.activity.MainActivity
import com.app.features.view.composables.destinations.RestorePurchaseDestination
import com.app.features.viewModel.BillingViewModel
import com.app.stub.StubState
import kotlinx.coroutines.launch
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
import java.time.Duration

/**
 * Jobs 12 and 13: the paywall sheet in the MainActivity shell with the Play Billing stand-in's plans; a
 * purchase never makes the app paid through the stand-ins, nor does restoring or a gift code.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()
    /**
     * Set again in signIn before each test; the nanoTime suffix gives every test its own email, so
     * users from earlier tests on the shared server never clash.
     */
    private lateinit var user: StubState.User

    /**
     * Resets shared singletons before each test: the navigator is cleared so withPaywall's wait
     * ends only when this test's activity sets a new one, and the subscription flag is forced off
     * so a true value could only come from the test itself.
     */
    @Before fun signIn() {
        forgetDatabase()
        NavDrawerManager.navigator = null
        NavDrawerManager.navItems.value = emptyList()
        user = server.signIn("paywall${System.nanoTime()}@test.app")
        AppPreferences.isUserSubscribed = false
    }

    /**
     * With substring = true, a node matches if its text merely contains the string, such as a
     * price inside a longer label.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun tap(text: String) {
        // Advances the main looper by 600 ms before the click, so main-thread work posted with a
        // delay up to that long runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.onNodeWithText(text).performScrollTo().performClick()
        compose.waitForIdle()
    }

    /** The sheet's own close mark (the home screen has others). */
    private fun closeSheet() = compose.onNode(hasText("✕") and hasAnySibling(hasText(app.getString(R.string.redeem_gift)))).performScrollTo().performClick()

    /** MainActivity with the paywall sheet opened the way the app opens it, once its plans are priced. */
    private fun withPaywall(block: (MainActivity) -> Unit) = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        scenario.onActivity { activity ->
            idleUntil { NavDrawerManager.navigator != null }
            // openPaymentSheet is a suspend function, so it is launched in the activity's
            // lifecycle scope; the wait after it ends once the yearly price is on screen.
            activity.lifecycleScope.launch { PaymentManager.openPaymentSheet() }
            idleUntil { shows("59.99 USD") }
            // block runs inside onActivity on the main thread with the live activity, and
            // scenario.use closes the activity after it returns.
            block(activity)
        }
    }

    @Test
    fun shellOpensPaywallWithStandInPlansAndABuyEndsUnpaid() {
        withPaywall {
            // the shell: top bar title, drawer logo, dashboard tabs
            listOf(R.string.app_name, R.string.home, R.string.profile).forEach { assertTrue(shows(app.getString(it))) }
            assertTrue(compose.onAllNodesWithContentDescription(app.getString(R.string.logo_splash)).fetchSemanticsNodes().isNotEmpty())
            // Every plan label and price must be present; passing the text as the assertion
            // message names the missing one if the check fails.
            listOf(
                "Yearly", "59.99 USD", "1.15 USD per week", "Save 49%", "Monthly", "9.99 USD", "2.50 USD per week",
                "Forever", "99.99 USD", app.getString(R.string.seven_day_trial)
            ).forEach { assertTrue(it, shows(it)) }

            // Starting the trial goes through billing and returns as cancelled, so the wait is for
            // the cancellation toast; after it the user is still unsubscribed and the sheet is
            // still open.
            tap(app.getString(R.string.start_my_7_day_free_trial))
            idleUntil { ShadowToast.getTextOfLatestToast() == "Cancelled Purchase" }
            assertFalse(AppPreferences.isUserSubscribed)
            assertTrue(PaymentManager.paymentSheetState.visible)

            closeSheet()
            // The sheet closes asynchronously, so its visible flag is waited on rather than
            // asserted at once.
            idleUntil { !PaymentManager.paymentSheetState.visible }
        }
    }

    @Test
    fun purchasedPurchaseIsRefusedByServerAndRestoreFindsNothing() {
        withPaywall { activity ->
            val billing = ViewModelProvider(activity)[BillingViewModel::class.java]
            // Raw purchase JSON with an order id, product id and token; it is wrapped in a
            // Purchase with a signature string and handed to BillingManager's listener as an OK
            // result.
            val json = """{"orderId":"GPA.1","packageName":"com.app","productId":"yearly03","purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"tok"}"""
            // what Play would hand the app's listener after a real purchase (test code only)
            BillingManager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), mutableListOf(Purchase(json, "sig")))
            // The flow ends with a failure value on the billing view model once the server has
            // refused the receipt.
            idleUntil { billing.failure.value != null }
            // single() also checks that exactly one receipt was posted; its email, receipt id and
            // product id must match the signed-in user and the purchase JSON.
            val receipt = server.server.state.receipts.single()
            assertEquals(listOf(user.email, "GPA.1", "yearly03"), listOf("email", "receiptId", "productId").map { receipt[it]?.asString })
            assertFalse(AppPreferences.isUserSubscribed)
            assertTrue(PaymentManager.paymentSheetState.visible)
            assertFalse(shows(app.getString(R.string.purchase_successful)))

            closeSheet()
            idleUntil { !PaymentManager.paymentSheetState.visible }
            // Goes straight to the restore screen through the navigator the activity set up.
            NavDrawerManager.navigator!!.navigate(RestorePurchaseDestination)
            compose.waitForIdle()
            // The restore label can appear in more than one node, so the match is narrowed to the
            // node with a click action.
            compose.onNode(hasText(app.getString(R.string.NAVIGATION_RESTORE_PURCHASE)) and hasClickAction()).performClick()
            idleUntil { shows("No purchase was found for this account.") }
            assertFalse(AppPreferences.isUserSubscribed)
        }
    }

    @Test
    fun giftCodeFromThePaywallIsRefused() {
        withPaywall { activity ->
            tap(app.getString(R.string.redeem_gift))
            // Redeeming hides the sheet and shows a view-based screen, so the wait needs both the
            // gift code field to exist and the sheet to be hidden before any typing.
            idleUntil { activity.findViewById<EditText>(R.id.giftCodeText) != null && !PaymentManager.paymentSheetState.visible }
            activity.findViewById<EditText>(R.id.giftCodeText)!!.setText("GIFT-2024")
            // The code is typed and submitted through views found by id, while the refusal message
            // is looked for in the Compose tree.
            activity.findViewById<android.view.View>(R.id.redeemButton)!!.performClick()
            idleUntil { shows("This gift code is not valid.") }
            assertFalse(AppPreferences.isUserSubscribed)
        }
    }
}
