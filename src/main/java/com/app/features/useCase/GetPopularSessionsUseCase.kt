/*
 * Fetches popular sessions from the home network repository for a caller-chosen time frame,
 * sending the app name with that frame's value, and returns the result unchanged.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.GetPopularSessionsCategoriesBody
import com.app.features.model.PopularSessionsResponse
import com.app.features.model.TimeFrameType
import com.app.features.repository.HomeRepository
import javax.inject.Inject

class GetPopularSessionsUseCase @Inject constructor(
    private val homeRepository: HomeRepository.Network
) : UseCase<PopularSessionsResponse, TimeFrameType>() {

    /**
     * Unlike the categories call, which is fixed to AllTime, the time frame here comes from the
     * caller's parameter.
     */
    override suspend fun run(params: TimeFrameType): Either<Failure, PopularSessionsResponse> =
        homeRepository.getPopularSessions(
            GetPopularSessionsCategoriesBody(
                HarmonyApplication.appName,
                params.value
            )
        )
}
