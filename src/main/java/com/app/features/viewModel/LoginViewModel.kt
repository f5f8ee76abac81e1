/*
 * Runs the e-mail log-in. It checks connectivity, then sends the credentials with the app name. On
 * success it stores the e-mail, password and user id in AppPreferences, passes
 * AppPreferences.fcmToken to addFckTokenUseCase, and raises loggedIn. Progress and failures are
 * Compose state for the screen to read.
 */
package com.app.features.viewModel

import androidx.compose.runtime.mutableStateOf
import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.platform.BaseViewModel
import com.app.core.platform.NetworkHandler
import com.app.features.model.FcmTokenBody
import com.app.features.model.LoginBody
import com.app.features.useCase.AddFckTokenUseCase
import com.app.features.useCase.LoginAppleUseCase
import com.app.features.useCase.LoginFacebookUseCase
import com.app.features.useCase.LoginGoogleUseCase
import com.app.features.useCase.LoginUseCase
import com.app.features.useCase.RequestGoogleTokenUseCase
import com.app.features.util.AppPreferences
import javax.inject.Inject

/**
 * E-mail log-in. The other providers' use cases are injected but not offered.
 */
class LoginViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase,
    private val loginFacebookUseCase: LoginFacebookUseCase,
    private val loginGoogleUseCase: LoginGoogleUseCase,
    private val requestGoogleTokenUseCase: RequestGoogleTokenUseCase,
    private val loginAppleUseCase: LoginAppleUseCase,
    private val addFckTokenUseCase: AddFckTokenUseCase,
    private val networkHandler: NetworkHandler
) : BaseViewModel() {

    val isLoading = mutableStateOf(false)

    /**
     * Becomes true once the server accepted the credentials and they are stored.
     */
    val loggedIn = mutableStateOf(false)

    /**
     * The last failure, or null; NetworkConnection when offline.
     */
    val loginFailure = mutableStateOf<Failure?>(null)

    fun login(email: String, password: String) {
        // When offline, the method returns before touching isLoading, so only the failure changes
        // and no request is made.
        if (!networkHandler.isConnected()) {
            loginFailure.value = Failure.NetworkConnection
            return
        }
        isLoading.value = true
        // Clears the earlier failure so a retry does not keep showing the previous error.
        loginFailure.value = null
        loginUseCase(LoginBody(email, password, HarmonyApplication.appName)) {
            // Reset before folding, so loading ends on both branches.
            isLoading.value = false
            it.fold({ failure ->
                loginFailure.value = failure
                handleFailure(failure)
            }) { profile ->
                AppPreferences.email = email
                AppPreferences.pass = password
                // A missing user or id is stored as an empty string; an id of 42 is stored as
                // "42".
                AppPreferences.userId = (profile.user?.id ?: "").toString()
                AppPreferences.isUserLogged = true
                // No result callback is passed, and loggedIn is set right after this call, so the
                // token registration's outcome does not affect log-in.
                addFckTokenUseCase(
                    FcmTokenBody(email, password, HarmonyApplication.appName, AppPreferences.fcmToken)
                )
                loggedIn.value = true
            }
        }
    }
}
