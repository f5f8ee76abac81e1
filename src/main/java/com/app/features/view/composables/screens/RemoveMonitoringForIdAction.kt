package com.app.features.view.composables.screens

import com.app.features.util.DownloadMonitoringManager

/**
 * Takes the same id that AddMonitoringForIdAction adds monitoring for.
 */
internal object RemoveMonitoringForIdAction : (Int) -> Unit {

    override fun invoke(id: Int) {
        DownloadMonitoringManager.removeMonitoringForId(id)
    }
}
