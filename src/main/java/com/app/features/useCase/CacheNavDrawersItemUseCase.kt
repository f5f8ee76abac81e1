package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.NavDrawerCachedItem
import com.app.features.repository.SessionsRepository

import javax.inject.Inject

/**
 * this use case will be used to cache nav drawer items in the local database
 * */
class CacheNavDrawersItemUseCase @Inject constructor(
        private val sessionsRepository: SessionsRepository.Database
) : UseCase<UseCase.None, List<NavDrawerCachedItem>>() {
    override suspend fun run(params: List<NavDrawerCachedItem>): Either<Failure, None> =
            sessionsRepository.cacheNavDrawerItems(params)
}
