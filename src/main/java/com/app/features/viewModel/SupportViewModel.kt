package com.app.features.viewModel

import com.app.core.platform.BaseViewModel
import com.app.features.useCase.SendSupportEmailUseCase
import javax.inject.Inject

/**
 * Built by the component; no screen in this program uses it yet.
 */
class SupportViewModel @Inject constructor(
    private val sendSupportEmailUseCase: SendSupportEmailUseCase
) : BaseViewModel()
