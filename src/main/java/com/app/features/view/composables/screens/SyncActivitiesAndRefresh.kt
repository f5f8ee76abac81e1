/*
 * Shows a fixed "Activities synced" toast and then asks the view model to reload the activity
 * list, in that order, on every invocation.
 */
package com.app.features.view.composables.screens

import android.content.Context

import com.app.core.extension.makeToast
import com.app.features.viewModel.ActivityViewModel

@Suppress("FunctionName")
internal class SyncActivitiesAndRefresh(
    private val context: Context,
    private val activityViewModel: ActivityViewModel,
) : () -> Unit {
    override fun invoke() {
        context.makeToast("Activities synced")
        activityViewModel.getActivityList()
    }
}
