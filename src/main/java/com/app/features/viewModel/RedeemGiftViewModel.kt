package com.app.features.viewModel

import androidx.compose.runtime.mutableStateOf
import com.app.core.exception.Failure
import com.app.core.platform.BaseViewModel
import com.app.features.useCase.RedeemGiftUseCase
import javax.inject.Inject

/**
 * Sends a gift code to the server, which decides whether it is valid.
 */
class RedeemGiftViewModel @Inject constructor(
    private val redeemGiftUseCase: RedeemGiftUseCase
) : BaseViewModel() {

    val isLoading = mutableStateOf(false)

    /**
     * Becomes true only when the server accepted the code.
     */
    val giftRedeemed = mutableStateOf(false)

    /**
     * The last refusal or error, or null.
     */
    val redeemFailure = mutableStateOf<Failure?>(null)

    fun redeemGift(code: String) {
        isLoading.value = true
        redeemFailure.value = null
        redeemGiftUseCase(RedeemGiftUseCase.Params(code)) {
            isLoading.value = false
            it.fold({ failure ->
                redeemFailure.value = failure
                handleFailure(failure)
            }) {
                giftRedeemed.value = true
            }
        }
    }
}
