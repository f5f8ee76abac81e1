package com.app.features.util

import android.os.Bundle
import android.util.Log

/**
 * Records the analytics events the app sends (no outside analytics service): each event is logged
 * and kept in events for the run.
 */
object AnalyticsManager {

    val events = mutableListOf<Pair<String, Bundle>>()

    fun trackOpenPage(page: String) {
        trackCustomEvent(Constants.EVENT_OPEN_PAGE, Bundle().apply {
            putString(Constants.EVENT_FIREBASE_PAGE, page)
        })
    }

    fun trackEvent(name: String, value: String) {
        trackCustomEvent(name, Bundle().apply { putString(name, value) })
    }

    fun trackCustomEvent(name: String, params: Bundle) {
        Log.d("AnalyticsManager", "$name $params")
        synchronized(events) { events.add(name to params) }
    }
}
