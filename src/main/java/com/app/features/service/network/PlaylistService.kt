/*
 * Provides PlaylistApi as a singleton; every playlist call is delegated to the proxy made by
 * retrofit.create.
 */
package com.app.features.service.network

import com.app.features.service.network.api.PlaylistApi
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlaylistService @Inject constructor(retrofit: Retrofit) : PlaylistApi by retrofit.create(PlaylistApi::class.java)
