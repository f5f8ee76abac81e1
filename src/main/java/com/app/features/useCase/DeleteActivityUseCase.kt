/*
 * Deletes the one activity entry given as the parameter from the local database through the
 * repository and returns the repository's result directly.
 */
package com.app.features.useCase

import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.model.ActivitySessionItem
import com.app.features.repository.SessionsRepository
import javax.inject.Inject

class DeleteActivityUseCase @Inject constructor(private val repostitory: SessionsRepository.IDatabase) :
    UseCase<None, ActivitySessionItem>() {
    override suspend fun run(params: ActivitySessionItem) = repostitory.deleteActivity(params)


}
