/*
 * Adds a LifecycleEventObserver in a DisposableEffect and removes it again when the effect is
 * disposed.
 */
package com.app.features.view.composables.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Calls onEvent for every lifecycle event of the current owner while this is composed.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Held as updated state so the observer always calls the newest onEvent without being
    // re-registered when only the lambda changes.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner, so a new owner removes the old observer and registers on the new
    // lifecycle. addObserver also replays the events up to the current state, e.g. ON_CREATE,
    // ON_START and ON_RESUME for a resumed owner.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}
