package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.ServerResponse
import com.app.features.repository.SubscriptionRepository
import javax.inject.Inject

/**
 * Sends a Play purchase to the server. On success the response body is the decoded ServerBody.
 */
class AddReceiptUseCase @Inject constructor(
    private val repository: SubscriptionRepository.Network
) : UseCase<ServerResponse, AddReceiptUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, ServerResponse> =
        repository.addReceipt(params)

    /**
     * Sent as the request body.
     */
    data class Params(
        val email: String,
        val receiptId: String,
        val isSubscription: Boolean,
        val appName: String,
        val purchaseToken: String,
        val packageName: String,
        val productId: String
    )
}
