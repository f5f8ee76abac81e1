/*
 * Handles a finished download reported by id. It finds the matching session, adds a
 * DownloadedSessionItem built from it to the downloads, and then refreshes its state through
 * updateSession.
 */
package com.app.features.view.composables.screens

import com.app.features.model.DownloadedSessionItem
import com.app.features.viewModel.SessionStateViewModel
import com.app.features.viewModel.SessionsViewModel

internal class SessionDownloadedListener(
    private val sessionsViewModel: SessionsViewModel,
    private val sessionStateViewModel: SessionStateViewModel
) :
    (Int) -> Unit {

    override fun invoke(downloadedId: Int) {
        // If no session has this id, the result is null and both steps below are skipped.
        val downloadedSession = sessionsViewModel
            .sessionState.sessionsList.firstOrNull { it.id == downloadedId }
        downloadedSession?.let {
            sessionsViewModel.insertSessionInDownloads(
                DownloadedSessionItem(it)
            )
            // This runs only after the session has been added to the downloads.
            sessionStateViewModel.updateSession(
                downloadedSession,
                sessionsViewModel.sessionState.sessionsList
            )
        }
    }
}
