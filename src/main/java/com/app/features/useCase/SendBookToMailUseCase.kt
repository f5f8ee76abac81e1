/*
 * Passes the given SaveDayStreakWithShareCallBody to the network session repository's
 * sendBookToMale and returns that call's Either as it is: None when it succeeds, the repository's
 * Failure otherwise.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.model.SaveDayStreakWithShareCallBody
import com.app.features.repository.SessionRepository
import javax.inject.Inject

class SendBookToMailUseCase @Inject constructor(
    private val repository: SessionRepository.Network
) : UseCase<None, SaveDayStreakWithShareCallBody>() {

    override suspend fun run(params: SaveDayStreakWithShareCallBody): Either<Failure, None> =
        repository.sendBookToMale(params)
}
