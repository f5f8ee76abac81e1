package com.app.core.extension

import androidx.activity.OnBackPressedDispatcher
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Goes back one destination; with nothing left to pop, the dispatcher handles the back press.
 */
fun DestinationsNavigator.onBackPressed(dispatcher: OnBackPressedDispatcher?) {
    if (!popBackStack()) dispatcher?.onBackPressed()
}

@JvmName("onBackPressedWith")
fun onBackPressed(navigator: DestinationsNavigator, backDispatcher: OnBackPressedDispatcher?) =
    navigator.onBackPressed(backDispatcher)
