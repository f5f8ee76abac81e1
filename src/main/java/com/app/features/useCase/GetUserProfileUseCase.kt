/*
 * Passes a caller-built LoginBody to AuthRepository.Network.getUserProfile and returns the profile
 * wrapped in LiveData, or a Failure. Unlike LoginUseCase, the result is observed rather than read
 * directly.
 */
package com.app.features.useCase

import androidx.lifecycle.LiveData
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.GetUserProfileResponse
import com.app.features.model.LoginBody
import com.app.features.repository.AuthRepository
import javax.inject.Inject

class GetUserProfileUseCase @Inject constructor(
    private val repository: AuthRepository.Network
) : UseCase<LiveData<GetUserProfileResponse>, LoginBody>() {

    override suspend fun run(params: LoginBody): Either<Failure, LiveData<GetUserProfileResponse>> =
        repository.getUserProfile(params)
}
