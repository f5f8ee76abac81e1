/*
 * Renders a lazily scrolled list of sessions, looking up each session's download status from
 * SessionManager and adding or removing its id from monitoring to match that status. Each item's
 * download and play callbacks are wrapped into no-argument lambdas. The download wrapper also
 * starts monitoring that session's id.
 */
package com.app.features.view.composables.components

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.app.features.model.SessionItem
import com.app.features.util.DownloadStatus
import com.app.features.util.SessionManager
import com.app.features.view.composables.items.SessionItem

@Composable
fun SessionColumn(
    modifier: Modifier = Modifier,
    state: LazyListState,
    collection: SnapshotStateList<SessionItem>,
    clickOnDownload: OnClickSessionDownload,
    clickOnPlay: OnClickSessionPlay,
    clickOnRemove: OnClickSessionRemove,
    addMonitoringForId: OnToggleSessionMonitor,
    removeMonitoringForId: OnToggleSessionMonitor,
    infoBottomSheetListener: OnClickSessionInfo
) {
    LazyColumn(
        modifier = modifier,
        state = state
    ) {
        // The key falls back to the item itself when id is null. Keys must stay unique across the
        // list, since LazyColumn rejects duplicates.
        itemsIndexed(collection, key = { _, item -> item.id ?: item }) { index, item ->
            val downloadStatus = SessionManager.getDownloadStatus(item.id ?: -1)

            // Only sessions that are currently downloading stay monitored
            if (downloadStatus is DownloadStatus.Downloading) {
                // This runs during composition, so it repeats on every recomposition of the item.
                // A null id is passed on as -1.
                addMonitoringForId(item.id ?: -1)
            } else {
                removeMonitoringForId(item.id ?: -1)
            }
            SessionItem(
                sessionItem = item,
                status = downloadStatus,
                onClickDownloadListener = clickOnDownload.downloadAction(item, addMonitoringForId),
                onClickPlayListener = clickOnPlay.playAction(item),
                onClickRemoveListener = { clickOnRemove(item) },
                onClickInfoListener = { infoBottomSheetListener(item) },
                index = index
            )
        }
    }
}

typealias OnClickSessionDownload = (session: SessionItem) -> Unit
typealias OnClickSessionPlay = (session: SessionItem) -> Unit
typealias OnClickSessionRemove = (session: SessionItem) -> Unit
typealias OnClickSessionInfo = (session: SessionItem) -> Unit
/**
 * The same shape serves both adding and removing monitoring, keyed by the session id.
 */
typealias OnToggleSessionMonitor = (id: Int) -> Unit

private fun OnClickSessionPlay.playAction(item: SessionItem): () -> Unit =
    { this(item) }

/**
 * Monitoring is added right after the click handler runs, without waiting for the next status
 * lookup to report Downloading.
 */
private fun OnClickSessionDownload.downloadAction(
    item: SessionItem,
    addMonitoringForId: OnToggleSessionMonitor
): () -> Unit =
    {
        this(item)
        addMonitoringForId(item.id ?: -1)
    }
