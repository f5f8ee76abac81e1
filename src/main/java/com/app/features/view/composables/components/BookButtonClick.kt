/*
 * Makes a single book tap, accepted only while the drawer is open, open the book promotion and
 * toggle the drawer, then keeps the button disabled for a cooldown.
 */
package com.app.features.view.composables.components

import androidx.compose.runtime.MutableState
import com.app.features.util.NavDrawerManager
import com.app.features.view.composables.destinations.BookPromotionDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BookButtonClick(
    private val coroutineScope: CoroutineScope,
    private val isBookButtonEnabled: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isBookButtonEnabled.value && NavDrawerManager.isOpen) {
            // Cleared before the launch, so taps during navigation and the delay fail the check.
            isBookButtonEnabled.value = false
            coroutineScope.launch {
                NavDrawerManager.navigator?.navigate(BookPromotionDestination, true)
                NavDrawerManager.toggleDrawer()
                delay(600) // Espera 600 ms antes de reactivar el botón
                isBookButtonEnabled.value = true
            }
        }
    }
}
