/*
 * Drop-down callback for the all-time choice: it updates the view model's time frame, reloads both
 * session lists, then closes the menu.
 */
package com.app.features.view.composables.screens

import androidx.compose.runtime.MutableState

import com.app.features.model.TimeFrameType
import com.app.features.viewModel.HomeViewModel

internal class DropDownMenuAllTimeAction(
    private val homeViewModel: HomeViewModel,
    private val isExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Set first, so both requests come after the change.
        homeViewModel.setTimeFrame(TimeFrameType.AllTime)
        homeViewModel.getPopularSessions()
        homeViewModel.getFreeSessions()
        isExpanded.value = false
    }
}
