/*
 * Decides the app's first screen. onCreate asks migrationViewModel to prepare the nav drawer and
 * starts the initial server sync. A spinner shows until the sync callback either opens
 * MainActivity for a logged-in user or sets syncDone, which swaps the content for StartScreen.
 * StartScreen keeps mode, e-mail and password in saveable state and reads loading, failure and
 * success flags from three view models. A log-in or sign-up success, or continuing without an
 * account, calls onDone, which is bound to openMain here. failureText turns a Failure into a
 * message.
 */
package com.app.features.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.R
import com.app.core.exception.Failure
import com.app.features.useCase.InitalServerSyncUseCase
import com.app.features.util.AppPreferences
import com.app.features.viewModel.ForgotPasswordViewModel
import com.app.features.viewModel.LoginViewModel
import com.app.features.viewModel.MigrationViewModel
import com.app.features.viewModel.SignUpViewModel
import com.app.ui.theme.HarmonyAppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The launcher. Runs the initial server sync, then lets a signed-out user log in, sign up or go on
 * without an account, and opens MainActivity.
 */
@AndroidEntryPoint
class StartActivity : Hilt_StartActivity() {

    /**
     * Set by the injector inside super.onCreate, so it is ready by the time onCreate's body calls
     * it; lateinit throws if it is read earlier.
     */
    @Inject
    lateinit var initalServerSyncUseCase: InitalServerSyncUseCase

    /**
     * Compose state, so the write from the sync callback recomposes the content. It is not saved,
     * so a recreated activity shows the spinner and runs the sync again.
     */
    private val syncDone = mutableStateOf(false)

    private val migrationViewModel: MigrationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The side drawer's items, from the server or else from the Room cache.
        migrationViewModel.prepareNavDrawer(getString(R.string.app_name_server), onAllFail = {}, onSuccess = {})
        // Offline or failed, the sync does not hold the user up.
        initalServerSyncUseCase(Unit) {
            // The logged-in flag is read when the sync finishes, so a logged-in user never sees
            // StartScreen.
            if (AppPreferences.isUserLogged) openMain() else syncDone.value = true
        }
        setContent {
            HarmonyAppTheme {
                if (syncDone.value) StartScreen(onDone = ::openMain)
                else Box(Modifier.fillMaxSize().background(Color.White), Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes this activity, so back from MainActivity does not return to the forms.
        finish()
    }
}

/**
 * Selects the form's title, button action, failure source and links. Because it is an enum,
 * rememberSaveable can keep it.
 */
private enum class StartMode { LOGIN, SIGN_UP, FORGOT_PASSWORD }

/**
 * E-mail log-in, sign-up and forgot-password forms, and "continue without account".
 */
@Composable
fun StartScreen(onDone: () -> Unit) {
    // viewModel() uses the activity as owner, so these three survive recomposition and
    // configuration changes and are built by the activity's Hilt-backed default factory.
    val loginViewModel: LoginViewModel = viewModel()
    val signUpViewModel: SignUpViewModel = viewModel()
    val forgotPasswordViewModel: ForgotPasswordViewModel = viewModel()

    // Saved across configuration changes; switching mode keeps whatever e-mail and password were
    // typed.
    var mode by rememberSaveable { mutableStateOf(StartMode.LOGIN) }
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }

    // Keyed on both flags, so the effect restarts whenever either changes. Once one turns true,
    // for example when loggedIn goes from false to true after a log-in, onDone opens MainActivity.
    LaunchedEffect(loginViewModel.loggedIn.value, signUpViewModel.signedUp.value) {
        if (loginViewModel.loggedIn.value || signUpViewModel.signedUp.value) onDone()
    }

    // All three flags count whatever the mode, so a request started in one mode keeps the spinner
    // showing, and the button hidden, after switching to another mode.
    val isLoading = loginViewModel.isLoading.value || signUpViewModel.isLoading.value ||
            forgotPasswordViewModel.isLoading.value
    // Only the current mode's failure is shown. Switching mode hides the others without clearing
    // them, so they reappear on switching back.
    val failure = when (mode) {
        StartMode.LOGIN -> loginViewModel.loginFailure.value
        StartMode.SIGN_UP -> signUpViewModel.signUpFailure.value
        StartMode.FORGOT_PASSWORD -> forgotPasswordViewModel.forgotPasswordFailure.value
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(
                when (mode) {
                    StartMode.LOGIN -> R.string.log_in
                    StartMode.SIGN_UP -> R.string.sign_up
                    StartMode.FORGOT_PASSWORD -> R.string.forgot_password
                }
            ),
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(Modifier.height(16.dp))
        OutlinedTextField(
            value = email,
            onValueChange = { email = it.trim() },
            label = { Text(stringResource(R.string.email)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            modifier = Modifier.fillMaxWidth()
        )
        // Hidden in forgot-password mode, but the typed password stays in state for when the user
        // switches back.
        if (mode != StartMode.FORGOT_PASSWORD) {
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text(stringResource(R.string.password)) },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                modifier = Modifier.fillMaxWidth()
            )
        }
        failure?.let {
            Spacer(Modifier.height(8.dp))
            Text(text = failureText(it), color = MaterialTheme.colorScheme.error)
        }
        if (mode == StartMode.FORGOT_PASSWORD && forgotPasswordViewModel.emailSent.value) {
            Spacer(Modifier.height(8.dp))
            Text(text = stringResource(R.string.reset_email_sent))
        }
        Spacer(Modifier.height(16.dp))
        if (isLoading) {
            CircularProgressIndicator()
        } else {
            // Enabled needs a non-blank e-mail and, outside forgot-password mode, a non-empty
            // password. The password is not trimmed, so one made only of spaces passes. With an
            // e-mail and no password, the button is off in log-in mode but on in forgot-password
            // mode.
            Button(
                onClick = {
                    when (mode) {
                        StartMode.LOGIN -> loginViewModel.login(email, password)
                        StartMode.SIGN_UP -> signUpViewModel.signUp(email, password)
                        StartMode.FORGOT_PASSWORD -> forgotPasswordViewModel.sendResetEmail(email)
                    }
                },
                enabled = email.isNotBlank() && (mode == StartMode.FORGOT_PASSWORD || password.isNotEmpty()),
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    stringResource(
                        when (mode) {
                            StartMode.LOGIN -> R.string.log_in
                            StartMode.SIGN_UP -> R.string.sign_up
                            StartMode.FORGOT_PASSWORD -> R.string.send_reset_email
                        }
                    )
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        if (mode != StartMode.LOGIN) {
            TextButton(onClick = { mode = StartMode.LOGIN }) { Text(stringResource(R.string.log_in)) }
        }
        if (mode != StartMode.SIGN_UP) {
            TextButton(onClick = { mode = StartMode.SIGN_UP }) { Text(stringResource(R.string.sign_up)) }
        }
        if (mode != StartMode.FORGOT_PASSWORD) {
            TextButton(onClick = { mode = StartMode.FORGOT_PASSWORD }) {
                Text(stringResource(R.string.forgot_password))
            }
        }
        // Opens MainActivity with no log-in at all, by the same onDone path that a successful
        // log-in takes.
        TextButton(onClick = onDone) { Text(stringResource(R.string.continue_without_account)) }
    }
}

/**
 * A server failure shows its own message when it has one. Any other failure type, or a server
 * failure with a null message, gets the generic text.
 */
@Composable
private fun failureText(failure: Failure): String = when (failure) {
    is Failure.NetworkConnection -> stringResource(R.string.no_internet_connection)
    is Failure.ServerFailure -> failure.message ?: stringResource(R.string.something_went_wrong)
    else -> stringResource(R.string.something_went_wrong)
}
