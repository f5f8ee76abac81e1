/*
 * Fetches the purchase history for the given Params from PlayStoreService and parses the reply
 * into a PurchaseHistory, returned as an Either.
 */
package com.app.features.repository

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.platform.NetworkHandler
import com.app.features.service.network.PlayStoreService
import com.app.features.service.network.util.Parser
import com.app.features.useCase.GetPurchaseHistoryUseCase
import javax.inject.Inject

/**
 * Purchase history kept by Google Play, read through the server-side Play API.
 */
interface GoogleClientsRepository {

    class Network @Inject constructor(
        private val networkHandler: NetworkHandler,
        private val playStoreService: PlayStoreService
    ) {
        fun getPurchaseHistory(params: GetPurchaseHistoryUseCase.Params): Either<Failure, GetPurchaseHistoryUseCase.PurchaseHistory> {
            return if (networkHandler.isConnected()) {
                try {
                    // execute() blocks the calling thread. When offline, the result is
                    // Left(NetworkConnection) and no request is made. Any exception, from the call
                    // or from parsing, gives Left(ServerError).
                    Parser.parseResponse<GetPurchaseHistoryUseCase.PurchaseHistory>(playStoreService.getPurchaseHistory(params).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }
    }
}
