/*
 * Singleton SessionApi whose members are delegated to the proxy that retrofit.create returns at
 * construction.
 */
package com.app.features.service.network

import com.app.features.service.network.api.SessionApi
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionService @Inject constructor(retrofit: Retrofit) : SessionApi by retrofit.create(SessionApi::class.java)
