/*
 * Binds PlayStoreApi to the proxy Retrofit generates, created once for this singleton from the
 * injected Retrofit.
 */
package com.app.features.service.network

import com.app.features.service.network.api.PlayStoreApi
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlayStoreService @Inject constructor(retrofit: Retrofit) : PlayStoreApi by retrofit.create(PlayStoreApi::class.java)
