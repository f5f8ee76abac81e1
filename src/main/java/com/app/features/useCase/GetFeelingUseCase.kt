/*
 * Fetches feeling data from the home network repository, sending the app name with the stored
 * email and password, and returns the repository's Either unchanged.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.FeelingResponse
import com.app.features.model.GetFeelingBody
import com.app.features.repository.HomeRepository
import com.app.features.util.AppPreferences
import javax.inject.Inject

class GetFeelingUseCase @Inject constructor(
    private val homeRepository: HomeRepository.Network
) : UseCase<FeelingResponse, UseCase.None>() {

    /**
     * Both credentials are force-unwrapped, so this must only run once an email and password are
     * stored; otherwise it throws NullPointerException instead of returning a Failure.
     */
    override suspend fun run(params: None): Either<Failure, FeelingResponse> =
        homeRepository.getFeeling(
            GetFeelingBody(
                HarmonyApplication.appName,
                AppPreferences.email!!,
                AppPreferences.pass!!
            )
        )
}
