/*
 * Fetches popular session categories from the home network repository, sending the app name and a
 * time frame value, and returns the repository's Either unchanged.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.GetPopularSessionsCategoriesBody
import com.app.features.model.PopularCategoriesResponse
import com.app.features.model.TimeFrameType
import com.app.features.repository.HomeRepository
import javax.inject.Inject

class GetPopularCategoriesUseCase @Inject constructor(
    private val homeRepository: HomeRepository.Network
) : UseCase<PopularCategoriesResponse, UseCase.None>() {

    /**
     * The time frame is fixed to AllTime, so callers cannot request categories for any other
     * period.
     */
    override suspend fun run(params: None): Either<Failure, PopularCategoriesResponse> =
        homeRepository.getPopularCategories(
            GetPopularSessionsCategoriesBody(
                HarmonyApplication.appName,
                TimeFrameType.AllTime.value
            )
        )
}
