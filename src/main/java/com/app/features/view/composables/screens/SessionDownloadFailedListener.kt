/*
 * Handles a failed download reported by id. It looks up the matching session in the current
 * sessions list, shows a short toast naming its audio file, and then passes the session to
 * updateSession.
 */
package com.app.features.view.composables.screens

import android.content.Context
import android.widget.Toast
import com.app.features.viewModel.SessionStateViewModel
import com.app.features.viewModel.SessionsViewModel

internal class SessionDownloadFailedListener(
    private val sessionsViewModel: SessionsViewModel,
    private val context: Context,
    private val sessionStateViewModel: SessionStateViewModel
) : (Int) -> Unit {

    override fun invoke(failedId: Int) {
        // This takes the first session whose id matches. If no session matches, it is null and
        // nothing happens.
        val failedSession = sessionsViewModel.sessionState.sessionsList
            .firstOrNull { it.id == failedId }
        failedSession?.let {
            Toast.makeText(
                context,
                "Failed to download ${failedSession.audioFileName}",
                Toast.LENGTH_SHORT
            ).show()
            // This runs after the toast and is given the session together with the full current
            // list.
            sessionStateViewModel.updateSession(
                failedSession,
                sessionsViewModel.sessionState.sessionsList
            )
        }
    }
}
