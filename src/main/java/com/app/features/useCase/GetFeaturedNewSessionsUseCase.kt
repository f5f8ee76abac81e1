/*
 * Fetches featured and new sessions from the home network repository, building a request body from
 * the app name and the optional string parameter and returning the repository's Either unchanged.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.FeaturedNewSessionsResponse
import com.app.features.model.GetFeaturedNewSessionsBody
import com.app.features.repository.HomeRepository
import javax.inject.Inject

class GetFeaturedNewSessionsUseCase @Inject constructor(
    private val homeRepository: HomeRepository.Network
) : UseCase<FeaturedNewSessionsResponse, String?>() {

    /**
     * A null parameter is not rejected and goes into the body as is.
     */
    override suspend fun run(params: String?): Either<Failure, FeaturedNewSessionsResponse> =
        homeRepository.getFeaturedNewSessions(
            GetFeaturedNewSessionsBody(
                HarmonyApplication.appName,
                params
            )
        )
}
