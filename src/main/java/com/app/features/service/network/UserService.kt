/*
 * Provides UserApi as a singleton; all account calls go to the proxy from retrofit.create.
 */
package com.app.features.service.network

import com.app.features.service.network.api.UserApi
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserService @Inject constructor(retrofit: Retrofit) : UserApi by retrofit.create(UserApi::class.java)
