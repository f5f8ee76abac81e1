package com.app.features.view.composables.screens

import com.app.features.util.PaymentManager

/**
 * Action item for closing payment sheet from top image
 */
internal suspend fun closePaymentSheetFromTopImage() {
    // Only closes the sheet; the drawer and navigation stay unchanged.
    PaymentManager.closePaymentSheet()
}
