/*
 * Forwards a caller-built request to the home network repository and returns its result untouched.
 * Unlike the other use cases here, the caller must supply the app name inside the request.
 */
package com.app.features.useCase

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.NavDrawerServerItemResponse
import com.app.features.repository.HomeRepository
import javax.inject.Inject

class GetNavDrawerItemsUseCase @Inject constructor(val repository: HomeRepository.Network) :
    UseCase<NavDrawerServerItemResponse, GetNavDrawerItemsRequest>() {
    override suspend fun run(params: GetNavDrawerItemsRequest): Either<Failure, NavDrawerServerItemResponse> {
        return repository.getNavDrawerItems(params)
    }
}
