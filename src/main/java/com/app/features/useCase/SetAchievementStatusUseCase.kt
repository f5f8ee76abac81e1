/*
 * Reports an achievement's status to the server: run forwards the SetAchievementBody to the auth
 * repository's network side, setAchievementStatus, and returns its ServerResponse or the Failure
 * that call yields.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.ServerResponse
import com.app.features.model.SetAchievementBody
import com.app.features.repository.AuthRepository
import javax.inject.Inject

class SetAchievementStatusUseCase @Inject constructor(
    private val repository: AuthRepository.INetwork
) : UseCase<ServerResponse, SetAchievementBody>() {

    override suspend fun run(params: SetAchievementBody): Either<Failure, ServerResponse> =
        repository.setAchievementStatus(params)
}
