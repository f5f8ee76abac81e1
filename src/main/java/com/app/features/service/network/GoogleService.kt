/*
 * Retrofit builds the GoogleApi implementation once, at construction, and this singleton delegates
 * every GoogleApi call to it.
 */
package com.app.features.service.network

import com.app.features.service.network.api.GoogleApi
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GoogleService @Inject constructor(retrofit: Retrofit) : GoogleApi by retrofit.create(GoogleApi::class.java)
