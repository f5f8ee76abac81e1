/*
 * Loads the sessions as category items from the repository that combines network and database
 * access, and takes no input parameters.
 */
package com.app.features.useCase

import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.model.CategoryDbItem
import com.app.features.repository.SessionsRepository
import javax.inject.Inject

class GetAllSessionsUseCase @Inject constructor(
    private val sessionsRepository: SessionsRepository.NetworkDatabase
) : UseCase<List<CategoryDbItem>, None>() {
    override suspend fun run(params: None) = sessionsRepository.getAllSessions()
}
