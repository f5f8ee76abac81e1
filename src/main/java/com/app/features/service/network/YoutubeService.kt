/*
 * Binds YouTubeApi to a Retrofit-generated proxy and offers it for injection as a singleton.
 */
package com.app.features.service.network

import com.app.features.service.network.api.YouTubeApi
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class YoutubeService @Inject constructor(retrofit: Retrofit) : YouTubeApi by retrofit.create(YouTubeApi::class.java)
