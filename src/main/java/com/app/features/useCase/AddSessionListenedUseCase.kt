/*
 * Records a listened session on the server. The body and the session id from Params are passed
 * through to SessionRepository.Network, which answers with an AddUserSessionResponse or a Failure.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.AddSessionBody
import com.app.features.model.AddUserSessionResponse
import com.app.features.repository.SessionRepository
import javax.inject.Inject

class AddSessionListenedUseCase @Inject constructor(
    private val repository: SessionRepository.Network
) : UseCase<AddUserSessionResponse, AddSessionListenedUseCase.Params>() {

    /**
     * This use case adds no connectivity check of its own, unlike DeletePlaylistFromServer.
     */
    override suspend fun run(params: Params): Either<Failure, AddUserSessionResponse> =
        repository.addUserSession(params.addSessionBody, params.id)

    /**
     * id is the listened session's id, sent in the path.
     */
    data class Params(val addSessionBody: AddSessionBody, val id: Int)
}
