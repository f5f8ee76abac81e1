/*
 * Sends purchase receipts, subscriptions and gift codes to the server through SubscriptionService.
 * All three methods share one shape. When offline, they return Left(NetworkConnection) and make no
 * request. Otherwise the Retrofit call runs synchronously and Parser turns the response into an
 * Either, with any exception mapped to Left(ServerError).
 */
package com.app.features.repository

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.platform.NetworkHandler
import com.app.features.model.AddSubscriptionBody
import com.app.features.model.ServerResponse
import com.app.features.service.network.SubscriptionService
import com.app.features.service.network.util.Parser
import com.app.features.useCase.AddReceiptUseCase
import com.app.features.useCase.RedeemGiftUseCase
import javax.inject.Inject

/**
 * Receipts, subscriptions and gift codes. Each reply's body is replaced by its ServerBody, so
 * callers read the server's responseCode from it.
 */
interface SubscriptionRepository {

    class Network @Inject constructor(
        private val networkHandler: NetworkHandler,
        private val subscriptionService: SubscriptionService
    ) {
        /**
         * Posts the receipt held in Params. A reply's ServerBody may carry addSubscription and
         * subscription, which ServerBody.toAddReceiptBody copies out.
         */
        fun addReceipt(params: AddReceiptUseCase.Params): Either<Failure, ServerResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(subscriptionService.addReceipt(params).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * Records a subscription described by AddSubscriptionBody.
         */
        fun addSubscription(addSubscriptionBody: AddSubscriptionBody): Either<Failure, ServerResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(subscriptionService.addSubscription(addSubscriptionBody).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * A refused code comes back as Left(ServerFailure) with the server's code and message.
         */
        fun redeemGift(params: RedeemGiftUseCase.Params): Either<Failure, ServerResponse> {
            // A connection or parse exception becomes ServerError, not a ServerFailure. This lets
            // a caller tell a refused code apart from a call that failed.
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(subscriptionService.redeemGift(params).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }
    }
}
