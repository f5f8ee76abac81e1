package com.app.features.view.dialog

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.app.R
import com.app.features.receiver.ShareActionReceiver

/**
 * Shares the app through a chooser. Once an app is picked, the chooser broadcasts action to
 * ShareActionReceiver, which rewards the share (e.g. "ACTION_SHARE_FOR_FREEZE" adds a streak
 * freeze). isShareActivityDone is cleared while the chooser is open; the launcher's result
 * callback sets it again.
 */
fun shareApp(
    context: Context,
    action: String,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    isShareActivityDone: MutableState<Boolean>
) {
    val appName = context.getString(R.string.app_name)
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = context.getString(R.string.text_plain)
        putExtra(Intent.EXTRA_SUBJECT, appName)
        putExtra(
            Intent.EXTRA_TEXT,
            context.getString(R.string.using_the) + appName +
                    context.getString(R.string.hypnosis_app_and_feeling_good) + " " +
                    context.getString(R.string.appStoreRateUrlGoogle)
        )
    }
    val receiverIntent = Intent(context, ShareActionReceiver::class.java).setAction(action)
    val pendingIntent = PendingIntent.getBroadcast(
        context, 0, receiverIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    isShareActivityDone.value = false
    launcher.launch(
        Intent.createChooser(
            sendIntent,
            context.getString(R.string.share_using),
            pendingIntent.intentSender
        )
    )
}
