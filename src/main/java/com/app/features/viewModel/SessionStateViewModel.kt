package com.app.features.viewModel

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.app.core.platform.BaseViewModel
import com.app.features.model.SessionItem
import javax.inject.Inject

class SessionStateViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Takes the session's row out of the list and puts it back at the same place, so the row is
     * composed again and reads its download status anew. A session not in the list is ignored.
     */
    fun updateSession(session: SessionItem, list: SnapshotStateList<SessionItem>) {
        val index = list.indexOfFirst { it.id == session.id }
        if (index != -1) {
            val item = list.removeAt(index)
            list.add(index, item)
        }
    }
}
