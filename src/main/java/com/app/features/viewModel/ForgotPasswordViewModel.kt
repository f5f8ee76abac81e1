/*
 * Sends a password-reset request for an e-mail address. Its progress, acceptance and last failure
 * are exposed as Compose state that a screen can observe.
 */
package com.app.features.viewModel

import androidx.compose.runtime.mutableStateOf
import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.platform.BaseViewModel
import com.app.features.model.LoginBody
import com.app.features.useCase.ForgotPasswordUseCase
import javax.inject.Inject

/**
 * Asks the server to mail a password reset to the given address.
 */
class ForgotPasswordViewModel @Inject constructor(
    private val forgotPasswordUseCase: ForgotPasswordUseCase
) : BaseViewModel() {

    val isLoading = mutableStateOf(false)

    /**
     * Becomes true once the server accepted the request.
     */
    val emailSent = mutableStateOf(false)

    val forgotPasswordFailure = mutableStateOf<Failure?>(null)

    fun sendResetEmail(email: String) {
        isLoading.value = true
        // Clears the earlier failure before the call, so an old error does not stay up during a
        // retry; emailSent is not reset.
        forgotPasswordFailure.value = null
        forgotPasswordUseCase(email) {
            // Loading ends before the result is folded, so it is false after both success and
            // failure.
            isLoading.value = false
            it.fold({ failure ->
                forgotPasswordFailure.value = failure
                handleFailure(failure)
            }) {
                emailSent.value = true
            }
        }
    }
}
