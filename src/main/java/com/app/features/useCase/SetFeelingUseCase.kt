/*
 * Sends the user's selected feeling to the server through the home repository, along with the
 * stored email, password and app name, and returns the repository's result unchanged.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.FeelingResponse
import com.app.features.model.FeelingTag
import com.app.features.model.SetFeelingBody
import com.app.features.repository.HomeRepository
import com.app.features.util.AppPreferences
import javax.inject.Inject

class SetFeelingUseCase @Inject constructor(
    private val homeRepository: HomeRepository.Network
) : UseCase<FeelingResponse, FeelingTag?>() {

    override suspend fun run(params: FeelingTag?): Either<Failure, FeelingResponse> {
        return homeRepository.setFeeling(
            SetFeelingBody(
                appName = HarmonyApplication.appName,
                email = AppPreferences.email!!,
                password = AppPreferences.pass!!,
                feelingTag = params?.value
            )
        )
    }
}
