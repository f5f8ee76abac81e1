/*
 * Handles broadcast intents by their action string and calls one injected use case for each known
 * action. Hilt injects the three use cases. A null or unknown action does nothing.
 */
package com.app.features.receiver

import android.content.Context
import android.content.Intent
import com.app.core.extension.makeLongToast
import com.app.features.model.SaveDayStreakWithShareCallBody
import com.app.features.useCase.SaveDayStreakWithShareUseCase
import com.app.features.useCase.SendBookToMailUseCase
import com.app.features.useCase.UpdateFreezeStreakNumUseCase
import com.app.features.util.AppPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ShareActionReceiver:Hilt_ShareActionReceiver() {
    @Inject
    lateinit var addFreezeStreakNumUseCase: UpdateFreezeStreakNumUseCase
    @Inject
    lateinit var saveDayStreakWithShareUseCase: SaveDayStreakWithShareUseCase
    @Inject
    lateinit var sendBookToMailUseCase: SendBookToMailUseCase
    override fun onReceive(context: Context?, intent: Intent?) {
        // Hilt's generated base class injects the fields in onReceive, so this call must run
        // before any use case is used.
        super.onReceive(context, intent)
        when(intent?.action) {

            "ACTION_SHARE_FOR_SAVE" -> {
                // The stored email and password are force-unwrapped, so if either is null this
                // throws NullPointerException before the use case runs.
                saveDayStreakWithShareUseCase(SaveDayStreakWithShareCallBody(AppPreferences.email!!,
                AppPreferences.pass!!, "harmony"))
            }


            "ACTION_SHARE_FOR_BOOK" -> {
                sendBookToMailUseCase(SaveDayStreakWithShareCallBody(AppPreferences.email!!,
                    AppPreferences.pass!!, "harmony"))
                context?.makeLongToast("Thank you for sharing! The book was sent to your email!")
            }

            "ACTION_SHARE_FOR_FREEZE" -> {
                // Unlike the other two actions, this one reads no stored credentials.
                addFreezeStreakNumUseCase(1)

            }
        }
    }
}
