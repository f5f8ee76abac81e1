/*
 * A callback that stores an offline session in SessionsViewModel after replacing its progress with
 * the percentListened captured at construction. Any progress value on the incoming object is
 * ignored.
 */
package com.app.features.view.composables.screens

import com.app.features.model.OfflineSessionListened
import com.app.features.viewModel.SessionsViewModel

internal class PlayerOfflineSessionSaver(
    private val sessionsViewModel: SessionsViewModel,
    private val percentListened: Int,
) : (OfflineSessionListened) -> Unit {

    override fun invoke(offlineSession: OfflineSessionListened) {
        sessionsViewModel.addOfflineSession(
            offlineSession.copy(progress = percentListened)
        )
    }
}
