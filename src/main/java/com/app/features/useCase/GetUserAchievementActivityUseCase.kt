/*
 * Returns LiveData of the locally stored UserAchievementActivity from SessionRepository.Database.
 * The value type is nullable, so observers must handle null.
 */
package com.app.features.useCase

import androidx.lifecycle.LiveData
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.model.UserAchievementActivity
import com.app.features.repository.SessionRepository
import javax.inject.Inject

class GetUserAchievementActivityUseCase @Inject constructor(
    private val repository: SessionRepository.Database
) : UseCase<LiveData<UserAchievementActivity?>, None>() {

    override suspend fun run(params: None): Either<Failure, LiveData<UserAchievementActivity?>> =
        repository.getUserAchievementActivity()
}
