/*
 * Asks the view model to reload the activity list each time this function object is invoked.
 */
package com.app.features.view.composables.screens

import com.app.features.viewModel.ActivityViewModel

@Suppress("FunctionName")
internal class RefreshActivityList1(
    private val activityViewModel: ActivityViewModel,
) : () -> Unit {
    override fun invoke() = activityViewModel.getActivityList()
}
