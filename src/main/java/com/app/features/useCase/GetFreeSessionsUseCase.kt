/*
 * Fetches free sessions from the home network repository with a request holding only the app name,
 * returning the result unchanged.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.GetFreeSessionsRequest
import com.app.features.model.PopularSessionsResponse
import com.app.features.repository.HomeRepository
import javax.inject.Inject

class GetFreeSessionsUseCase @Inject constructor(
    private val homeRepository: HomeRepository.Network
) : UseCase<PopularSessionsResponse, Unit>() {

    /**
     * The parameter type is Unit, not UseCase.None, so callers invoke it with Unit.
     */
    override suspend fun run(params: Unit): Either<Failure, PopularSessionsResponse> =
        homeRepository.getFreeSessions(GetFreeSessionsRequest(HarmonyApplication.appName))
}
