/*
 * Requests a fresh activity list from the view model whenever this no-argument function object is
 * called.
 */
package com.app.features.view.composables.screens

import com.app.features.viewModel.ActivityViewModel

@Suppress("FunctionName")
internal class RefreshActivityList2(
    private val activityViewModel: ActivityViewModel,
) : () -> Unit {
    override fun invoke() = activityViewModel.getActivityList()
}
