/*
 * Makes QuestionnaireApi injectable as a singleton, with each call handed to the proxy that
 * Retrofit builds from the interface.
 */
package com.app.features.service.network

import com.app.features.service.network.api.QuestionnaireApi
import retrofit2.Retrofit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QuestionnaireService @Inject constructor(retrofit: Retrofit) : QuestionnaireApi by retrofit.create(QuestionnaireApi::class.java)
