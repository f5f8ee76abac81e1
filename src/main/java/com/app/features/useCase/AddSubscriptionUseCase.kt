/*
 * Sends an AddSubscriptionBody to the server through SubscriptionRepository.Network and returns
 * its ServerResponse or Failure unchanged; the params themselves are the request body.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.AddSubscriptionBody
import com.app.features.model.ServerResponse
import com.app.features.repository.SubscriptionRepository
import javax.inject.Inject

class AddSubscriptionUseCase @Inject constructor(
    private val repository: SubscriptionRepository.Network
) : UseCase<ServerResponse, AddSubscriptionBody>() {

    override suspend fun run(params: AddSubscriptionBody): Either<Failure, ServerResponse> =
        repository.addSubscription(params)
}
