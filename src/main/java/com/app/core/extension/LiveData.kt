package com.app.core.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.flow.Flow
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, body: (T) -> Unit) =
    liveData.observe(this, Observer(body))

/**
 * Collects the flow while the caller is in composition.
 */
@Composable
fun <T> Flow<T>.collectFlow(action: (T) -> Unit) {
    LaunchedEffect(this) {
        collect { action(it) }
    }
}

/**
 * A property that calls onChange with the old and new value on every assignment.
 */
fun <T> observeChanges(initial: T, onChange: (old: T, new: T) -> Unit): ReadWriteProperty<Any?, T> =
    Delegates.observable(initial) { _, old, new -> onChange(old, new) }
