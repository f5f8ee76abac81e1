/*
 * Closes the payment sheet and drawer, then opens the redeem-gift screen.
 */
package com.app.features.view.composables.screens

import com.app.features.util.NavDrawerManager
import com.app.features.util.PaymentManager
import com.app.features.view.composables.destinations.RedeemGiftScreenDestination

/**
 * Action item for redeeming gift
 */
internal suspend fun redeemGiftAndNavigate() {
    PaymentManager.closePaymentSheet()
    NavDrawerManager.closeDrawer()
    // If no navigator is set, the navigation is skipped silently.
    NavDrawerManager.navigator?.navigate(RedeemGiftScreenDestination)
}
