/*
 * Adapts a session item into a call that asks SessionManager to download it.
 */
package com.app.features.view.composables.screens

import com.app.features.model.SessionItem
import com.app.features.util.SessionManager

internal object DownloadSessionAction : (SessionItem) -> Unit {

    override fun invoke(session: SessionItem) {
        SessionManager.downloadSession(session)
    }
}
