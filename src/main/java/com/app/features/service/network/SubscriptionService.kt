/*
 * Injects SubscriptionApi as a singleton, with all its calls delegated to the implementation
 * Retrofit creates from the interface.
 */
package com.app.features.service.network

import com.app.features.service.network.api.SubscriptionApi
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SubscriptionService @Inject constructor(retrofit: Retrofit) : SubscriptionApi by retrofit.create(SubscriptionApi::class.java)
