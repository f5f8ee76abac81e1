package com.app.features.service.network.api

/**
 * Google sign-in token exchange. Sign-in providers are not rebuilt, so GoogleRepository makes no
 * call through this interface and it declares none.
 */
interface GoogleApi
