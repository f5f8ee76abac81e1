package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.ServerResponse
import com.app.features.repository.SubscriptionRepository
import com.app.features.util.AppPreferences
import javax.inject.Inject

/**
 * Sends a gift code to the server, which decides whether it is valid. A refused code is a Left.
 */
class RedeemGiftUseCase @Inject constructor(
    private val repository: SubscriptionRepository.Network
) : UseCase<ServerResponse, RedeemGiftUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, ServerResponse> =
        repository.redeemGift(params)

    /**
     * Sent as the request body; the credentials default to the stored ones.
     */
    data class Params(
        val code: String,
        val email: String = AppPreferences.email.orEmpty(),
        val password: String = AppPreferences.pass.orEmpty(),
        val app_name: String = HarmonyApplication.appName
    )
}
