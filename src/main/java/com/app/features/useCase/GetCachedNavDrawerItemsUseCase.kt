/*
 * Returns the navigation drawer items cached in the local database, taking Unit as its parameter
 * and passing the repository result through unchanged.
 */
package com.app.features.useCase

import com.app.core.interactor.UseCase
import com.app.features.model.NavDrawerCachedItem
import com.app.features.repository.SessionsRepository
import javax.inject.Inject

class GetCachedNavDrawerItemsUseCase @Inject constructor(
    private val sessionsRepository: SessionsRepository.Database
) : UseCase<List<NavDrawerCachedItem>, Unit>() {
    override suspend fun run(params: Unit) = sessionsRepository.getCachedDrawerItems()
}
