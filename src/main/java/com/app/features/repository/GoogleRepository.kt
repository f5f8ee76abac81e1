package com.app.features.repository

import android.content.Context
import com.app.core.platform.NetworkHandler
import com.app.features.service.network.GoogleService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Google sign-in token exchange. Sign-in providers are not rebuilt, so this makes no call;
 * RequestGoogleTokenUseCase answers a Failure itself.
 */
interface GoogleRepository {

    class Network @Inject constructor(
        @ApplicationContext private val context: Context,
        private val networkHandler: NetworkHandler,
        private val googleService: GoogleService
    )
}
