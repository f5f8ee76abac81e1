/*
 * Records an interaction with a featured item on the server and returns the repository's result
 * unchanged. It puts the featured id, the interaction type's value, the stored email and password,
 * and the app name into one request body.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.FeaturedNewSessionsResponse
import com.app.features.model.InteractionType
import com.app.features.model.SetFeaturedInteractionBody
import com.app.features.repository.HomeRepository
import com.app.features.util.AppPreferences
import javax.inject.Inject

class SetFeaturedInteractionUseCase @Inject constructor(
    private val homeRepository: HomeRepository.Network
) : UseCase<FeaturedNewSessionsResponse, SetFeaturedInteractionUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, FeaturedNewSessionsResponse> {
        return homeRepository.setFeaturedInteraction(
            SetFeaturedInteractionBody(
                appName = HarmonyApplication.appName,
                email = AppPreferences.email!!,
                password = AppPreferences.pass!!,
                featuredId = params.featuredId,
                interactionType = params.interactionType.value
            )
        )
    }

    data class Params(
        val featuredId: Int,
        val interactionType: InteractionType
    )
}
