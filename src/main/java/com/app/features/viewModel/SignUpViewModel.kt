/*
 * Registers a new account with e-mail, password and app name. On success it stores the credentials
 * and user id in AppPreferences and marks the user as logged in. Progress, success and the last
 * failure are exposed as Compose state.
 */
package com.app.features.viewModel

import androidx.compose.runtime.mutableStateOf
import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.platform.BaseViewModel
import com.app.features.model.LoginBody
import com.app.features.useCase.RegisterUseCase
import com.app.features.util.AppPreferences
import javax.inject.Inject

/**
 * E-mail sign-up; a new account is logged in at once.
 */
class SignUpViewModel @Inject constructor(
    private val registerUseCase: RegisterUseCase
) : BaseViewModel() {

    val isLoading = mutableStateOf(false)

    /**
     * Becomes true once the server created the account and the credentials are stored.
     */
    val signedUp = mutableStateOf(false)

    val signUpFailure = mutableStateOf<Failure?>(null)

    fun signUp(email: String, password: String) {
        isLoading.value = true
        // Clears the previous failure so a retry starts without the old error; signedUp is not
        // reset.
        signUpFailure.value = null
        registerUseCase(LoginBody(email, password, HarmonyApplication.appName)) {
            // Reset before folding, so loading ends on both success and failure.
            isLoading.value = false
            it.fold({ failure ->
                signUpFailure.value = failure
                handleFailure(failure)
            }) { profile ->
                AppPreferences.email = email
                AppPreferences.pass = password
                // A missing user or id is stored as an empty string.
                AppPreferences.userId = (profile.user?.id ?: "").toString()
                AppPreferences.isUserLogged = true
                // Set last, after the preferences are written, so anything reacting to signedUp
                // already finds the stored session.
                signedUp.value = true
            }
        }
    }
}
