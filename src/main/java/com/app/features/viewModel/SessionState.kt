package com.app.features.viewModel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.app.features.model.CategoryItem
import com.app.features.model.SessionItem
import com.dokar.sheets.BottomSheetState

/**
 * UI state of the sessions screens. sessionsList holds the whole catalogue, filled by
 * SessionsViewModel.getAllSessions, so download callbacks and the intro can find any session by id.
 */
data class SessionState(
    val bottomSheetState: BottomSheetState,
    val selectedSession: SessionItem,
    val selectedCategoryId: Int?,
    val searchSavedInput: String,
    val searchResultsSaved: List<SessionItem>?,
    val sessionsFilter: SnapshotStateList<SessionItem>,
    val filters: SnapshotStateList<CategoryItem>,
    val sessionsList: SnapshotStateList<SessionItem> = mutableStateListOf()
)
