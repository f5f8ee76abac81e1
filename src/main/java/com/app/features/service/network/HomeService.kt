/*
 * Exposes HomeApi as an injectable singleton whose calls all go to the implementation Retrofit
 * generates.
 */
package com.app.features.service.network

import com.app.features.service.network.api.HomeApi
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HomeService @Inject constructor(retrofit: Retrofit) : HomeApi by retrofit.create(HomeApi::class.java)
