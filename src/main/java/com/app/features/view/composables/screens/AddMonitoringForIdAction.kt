package com.app.features.view.composables.screens

import com.app.features.util.DownloadMonitoringManager

/**
 * Keyed by id, as RemoveMonitoringForIdAction is.
 */
internal object AddMonitoringForIdAction : (Int) -> Unit {

    override fun invoke(id: Int) {
        DownloadMonitoringManager.addMonitoringForId(id)
    }
}
