/*
 * Reports listening seconds to the server. The AddSecondsBody params go straight to
 * SessionRepository.Network, and its AddUserSecondsListenResponse or Failure is returned without
 * change.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.AddSecondsBody
import com.app.features.model.AddUserSecondsListenResponse
import com.app.features.repository.SessionRepository
import javax.inject.Inject

class AddUserSecondsListenUseCase @Inject constructor(
    private val repository: SessionRepository.Network
) : UseCase<AddUserSecondsListenResponse, AddSecondsBody>() {

    override suspend fun run(params: AddSecondsBody): Either<Failure, AddUserSecondsListenResponse> =
        repository.addUserSecondsListen(params)
}
