/*
 * Returns the repository's LiveData of ActivitySessionItem records from
 * SessionsRepository.Database. It takes no input (None) and passes any Failure through unchanged.
 */
package com.app.features.useCase

import androidx.lifecycle.LiveData
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.model.ActivitySessionItem
import com.app.features.repository.SessionsRepository
import javax.inject.Inject

class GetActivityUseCase @Inject constructor(
    private val repository: SessionsRepository.Database
) : UseCase<LiveData<List<ActivitySessionItem>>, None>() {

    override suspend fun run(params: None): Either<Failure, LiveData<List<ActivitySessionItem>>> =
        repository.getActivity()
}
