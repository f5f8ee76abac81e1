package com.app.features.view.composables.screens

import com.app.features.util.DownloadMonitoringManager

/**
 * Keyed by id, whereas RemoveMonitoringForPositionAction takes a position.
 */
internal object AddMonitoringForIdAction : (Int) -> Unit {

    override fun invoke(id: Int) {
        DownloadMonitoringManager.addMonitoringForId(id)
    }
}
