/*
 * Sends a profile deletion request built by the caller to the auth network repository and returns
 * the server's response as the use case result.
 */
package com.app.features.useCase

import com.app.core.interactor.UseCase
import com.app.features.model.DeleteBody
import com.app.features.model.ServerResponse
import com.app.features.repository.AuthRepository
import javax.inject.Inject

class DeleteUserProfileUseCase @Inject constructor(private val repository: AuthRepository.INetwork) :
    UseCase<ServerResponse, DeleteBody>() {

    override suspend fun run(params: DeleteBody) = repository.deleteUserProfile(params)
}
