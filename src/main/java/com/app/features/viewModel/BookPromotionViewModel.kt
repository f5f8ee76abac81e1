/*
 * Builds a request from the stored credentials and the app name, passes it to the send-book use
 * case, and exposes the server's acceptance as Compose state.
 */
package com.app.features.viewModel

import androidx.compose.runtime.mutableStateOf
import com.app.HarmonyApplication
import com.app.core.platform.BaseViewModel
import com.app.features.model.SaveDayStreakWithShareCallBody
import com.app.features.useCase.SendBookToMailUseCase
import com.app.features.util.AppPreferences
import javax.inject.Inject

/**
 * Sends the book to the stored e-mail address.
 */
class BookPromotionViewModel @Inject constructor(
    private val sendBookToMailUseCase: SendBookToMailUseCase
) : BaseViewModel() {

    /**
     * Becomes true once the server accepted the request.
     */
    val bookSent = mutableStateOf(false)

    fun sendBookToMail() {
        // Null e-mail or password preferences become empty strings, so the request is still sent
        // when nothing is stored.
        sendBookToMailUseCase(
            SaveDayStreakWithShareCallBody(
                AppPreferences.email ?: "",
                AppPreferences.pass ?: "",
                HarmonyApplication.appName
            )
        ) {
            // This class never resets bookSent, so after one success it stays true for the rest of
            // the view model's life.
            it.fold(::handleFailure) { bookSent.value = true }
        }
    }
}
