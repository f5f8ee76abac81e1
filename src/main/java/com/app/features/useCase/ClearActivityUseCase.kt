/*
 * Clears the locally stored activity through the database repository, taking no input and
 * returning the repository's result unchanged.
 */
package com.app.features.useCase

import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.repository.SessionsRepository
import javax.inject.Inject

class ClearActivityUseCase @Inject constructor(private val repository: SessionsRepository.Database) :
    UseCase<None, None>() {
    override suspend fun run(params: None) = repository.clearLocalActivity()

}
