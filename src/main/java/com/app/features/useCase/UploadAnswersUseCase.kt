/*
 * Uploads questionnaire answers: run passes the Params to the network repository's uploadAnswers
 * and returns the ServerResponse or Failure it gives.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.AnswerItem
import com.app.features.model.ServerResponse
import com.app.features.repository.QuestionnaireRepository
import com.app.features.util.AppPreferences
import javax.inject.Inject

/**
 * The defaults read AppPreferences when each Params is built, so later changes do not reach
 * existing ones; a null stored value becomes an empty string.
 */
class UploadAnswersUseCase @Inject constructor(
    private val repository: QuestionnaireRepository.Network
) : UseCase<ServerResponse, UploadAnswersUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, ServerResponse> =
        repository.uploadAnswers(params)

    /**
     * Sent as the request body; the credentials default to the stored ones.
     */
    data class Params(
        val answers: List<AnswerItem>,
        val email: String = AppPreferences.email.orEmpty(),
        val password: String = AppPreferences.pass.orEmpty(),
        val app_name: String = HarmonyApplication.appName
    )
}
