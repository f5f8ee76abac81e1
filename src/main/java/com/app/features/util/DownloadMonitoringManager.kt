package com.app.features.util

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.app.core.extension.observeChanges
import com.app.features.model.SessionItem
import java.util.Timer
import java.util.TimerTask

/**
 * @description Class to monitor downloads during session list rendering
 * **/
internal object DownloadMonitoringManager {

    private var timer = Timer()

    private var sessionList = SnapshotStateList<SessionItem>()

    /**
     * += and -= build a new list and reassign it, so the delegate sees every change.
     */
    private var idsForUpdate by observeChanges<List<Int>>(mutableListOf()) { _, _ -> }

    /**
     * @description Sets the session list to be monitored
     * **/
    fun startMonitoring(list: SnapshotStateList<SessionItem>) {
        sessionList = list
    }

    /**
     * @description Adds id to the monitoring manager if not already present
     * **/
    fun addMonitoringForId(id: Int) {
        if (!idsForUpdate.contains(id)) {
            // Duplicate ids are skipped. A newly monitored id starts the refresh timer.
            idsForUpdate += id
            validateMonitoring(sessionList)
        }
    }

    /**
     * @description Removes id from the monitoring manager
     * **/
    fun removeMonitoringForId(id: Int) {
        if (idsForUpdate.contains(id)) {
            idsForUpdate -= id
        }
    }

    /**
     * @description Validates if the monitoring is needed or not
     * @param list [List<SessionItem>]
     * **/
    private fun validateMonitoring(list: List<SessionItem>) {
        // Only ids in this list count; if none are monitored the timer stops.
        val listPresent = list.map {
            it.id
        }.intersect(idsForUpdate)
        if (listPresent.isEmpty()) {
            timer.cancel()
        } else {
            monitorDownloads(list)
        }
    }

    /**
     * @description Re-emits the session list so its observers pick up download progress changes
     * **/
    private fun refreshSessionsSnapshotList() {
        //For updating the list item on Download progress change
        sessionList.toList().let {
            // Clearing and re-adding the same items makes the snapshot list report a change, so
            // item rows re-read download progress.
            sessionList.clear()
            sessionList.addAll(it)
        }
    }

    /**
     * @description Restarts the timer and schedules the periodic list refresh
     * **/
    private fun monitorDownloads(list: List<SessionItem>) {
        // A cancelled Timer cannot be rescheduled, so a fresh one replaces it.
        clearTimer()
        timer = Timer()
        // First run after 500 ms, then every 500 ms.
        timer.schedule(MonitorDownloadsTask(list), 500L, 500L)
    }

    fun clearTimer() = timer.cancel()

    /**
     * @description Creates Task for the timer table to perform automatic updates
     * **/
    private class MonitorDownloadsTask(val list: List<SessionItem>) : TimerTask() {
        override fun run() {
            // Runs on the Timer thread; list and id changes are posted to the main thread.
            if (LocalCacheHelper.isDownloadInProgress()) {
                Handler(Looper.getMainLooper()).post {
                    refreshSessionsSnapshotList()
                    /**
                     * Update the mapping for observers
                     * **/
                    idsForUpdate = idsForUpdate.toList()
                    // While monitored ids remain, this restarts the timer on every tick.
                    validateMonitoring(list)
                }
            } else {
                Handler(Looper.getMainLooper()).post {
                    // With no download running, every id in the list is marked for one last
                    // refresh.
                    idsForUpdate = list.mapNotNull {
                        it.id
                    }
                    refreshSessionsSnapshotList()
                }
                // Runs on the Timer thread, before the posted block above.
                clearTimer()
            }
        }
    }
}
