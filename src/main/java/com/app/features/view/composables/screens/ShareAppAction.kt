/*
 * Holds a share request as a no-argument callback. Each call forwards the stored context, the
 * fixed key "ACTION_SHARE_FOR_FREEZE", the launcher and the completion flag to shareApp.
 */
package com.app.features.view.composables.screens

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import com.app.features.view.dialog.shareApp

internal class ShareAppAction(
    private val context: Context,
    private val activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val isShareActivityDone: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The caller's own MutableState instance is passed on, so any change shareApp makes to it
        // is seen by the caller.
        shareApp(
            context,
            "ACTION_SHARE_FOR_FREEZE",
            activityLauncher,
            isShareActivityDone
        )
    }
}
