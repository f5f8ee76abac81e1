/*
 * Fetches the signed-in user's saved questionnaire answers as a list of AnswerItem through
 * QuestionnaireRepository.Network.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.core.interactor.UseCase.None
import com.app.features.model.AnswerItem
import com.app.features.model.UserAndAppInfoBody
import com.app.features.repository.QuestionnaireRepository
import com.app.features.util.AppPreferences
import javax.inject.Inject

class GetQuestionnaireUseCase @Inject constructor(
    private val repository: QuestionnaireRepository.Network
) : UseCase<List<AnswerItem>, None>() {

    /**
     * The body is built at call time from the stored e-mail and password, each falling back to an
     * empty string when unset, plus the app name.
     */
    override suspend fun run(params: None): Either<Failure, List<AnswerItem>> =
        repository.getQuestionnaire(UserAndAppInfoBody(AppPreferences.email.orEmpty(), AppPreferences.pass.orEmpty(), HarmonyApplication.appName))
}
