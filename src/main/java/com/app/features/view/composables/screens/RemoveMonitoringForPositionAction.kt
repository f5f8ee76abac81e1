package com.app.features.view.composables.screens

import com.app.features.util.DownloadMonitoringManager

/**
 * Takes a position rather than the id used when adding monitoring.
 */
internal object RemoveMonitoringForPositionAction : (Int) -> Unit {

    override fun invoke(position: Int) {
        DownloadMonitoringManager.removeMonitoringForId(position)
    }
}
