/*
 * Exposes SupportApi as a singleton that delegates its call to the proxy Retrofit creates at
 * construction.
 */
package com.app.features.service.network

import com.app.features.service.network.api.SupportApi
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SupportService @Inject constructor(retrofit: Retrofit) : SupportApi by retrofit.create(SupportApi::class.java)
