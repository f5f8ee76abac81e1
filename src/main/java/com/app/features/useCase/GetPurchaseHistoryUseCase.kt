package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.repository.GoogleClientsRepository
import com.app.features.util.AppPreferences
import javax.inject.Inject

/**
 * Reads the user's purchases for this package from the server-side Play purchase history.
 */
class GetPurchaseHistoryUseCase @Inject constructor(
    private val repository: GoogleClientsRepository.Network
) : UseCase<GetPurchaseHistoryUseCase.PurchaseHistory, GetPurchaseHistoryUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, PurchaseHistory> =
        repository.getPurchaseHistory(params)

    /**
     * Sent as the request body.
     */
    data class Params(
        val packageName: String,
        val email: String = AppPreferences.email.orEmpty(),
        val app_name: String = HarmonyApplication.appName
    )

    data class PurchaseHistory(val purchases: List<PurchaseRecord>?)

    /**
     * purchaseTime is in milliseconds since the epoch.
     */
    data class PurchaseRecord(
        val productId: String,
        val purchaseToken: String,
        val purchaseTime: Long,
        val packageName: String
    )
}
