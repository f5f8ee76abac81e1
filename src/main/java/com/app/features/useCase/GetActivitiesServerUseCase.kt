/*
 * Fetches activities from the server for the Int parameter, sending it with the stored email,
 * password and app name; the !! operators throw if either credential is null, so stored
 * credentials must be present.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.interactor.UseCase
import com.app.features.model.GetActivitiesBody
import com.app.features.model.GetActivitiesBodyResponse
import com.app.features.repository.SessionRepository
import com.app.features.util.AppPreferences
import javax.inject.Inject

class GetActivitiesServerUseCase @Inject constructor(private val sessionRepository: SessionRepository.Network) :
    UseCase<GetActivitiesBodyResponse, Int>() {
    override suspend fun run(params: Int) = sessionRepository.getActivities(
        GetActivitiesBody(AppPreferences.email!!, AppPreferences.pass!!, HarmonyApplication.appName, params)
    )

}
