/*
 * Groups loading, error and dialog visibility flags as Compose state seeded from constructor
 * arguments. The first five are delegated properties, read and assigned as plain Booleans. The
 * last four are exposed as MutableState holders, so callers use .value or pass the holder itself.
 */
package com.app.features.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class LoadingAndDialogState(
    showSaveDayStreakDialog: Boolean,
    showUsedStreakFreezeDialog: Boolean,
    showIncreaseStreakDialog: Boolean,
    showError: Boolean,
    showLoading: Boolean,
    showApptentiveSupportPopup: Boolean,
    showApptentiveReminderPopup: Boolean,
    showDeleteSessionDialog: Boolean,
    showExitDialog: Boolean
) {
    /**
     * Each flag starts from its constructor argument; later writes recompose any readers.
     */
    var showSaveDayStreakDialog by mutableStateOf(showSaveDayStreakDialog)
    var showUsedStreakFreezeDialog by mutableStateOf(showUsedStreakFreezeDialog)
    var showIncreaseStreakDialog by mutableStateOf(showIncreaseStreakDialog)
    var showError by mutableStateOf(showError)
    var showLoading by mutableStateOf(showLoading)
    val showApptentiveSupportPopup = mutableStateOf(showApptentiveSupportPopup)
    val showApptentiveReminderPopup = mutableStateOf(showApptentiveReminderPopup)
    val showDeleteSessionDialog = mutableStateOf(showDeleteSessionDialog)
    val showExitDialog = mutableStateOf(showExitDialog)
}
