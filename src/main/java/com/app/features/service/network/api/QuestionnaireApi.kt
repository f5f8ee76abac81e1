/*
 * Declares the two POST calls that read and upload the signed-in user's questionnaire answers,
 * each returning a Call<ServerResponse> that has not yet been sent.
 */
package com.app.features.service.network.api

import com.app.features.model.ServerResponse
import com.app.features.model.UserAndAppInfoBody
import com.app.features.useCase.UploadAnswersUseCase

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The workbook answers saved on the server for the signed-in user.
 */
interface QuestionnaireApi {
    companion object {
        private const val GET_QUESTIONNAIRE = "questionnaire"
        private const val UPLOAD_ANSWERS = "questionnaire/answers"
    }

    /**
     * Reading posts a UserAndAppInfoBody, which GetQuestionnaireUseCase builds from the stored
     * e-mail, password and app name.
     */
    @POST(GET_QUESTIONNAIRE)
    fun getQuestionnaire(@Body userAndAppInfoBody: UserAndAppInfoBody): Call<ServerResponse>

    @POST(UPLOAD_ANSWERS)
    fun uploadAnswers(@Body uploadAnswersBody: UploadAnswersUseCase.Params): Call<ServerResponse>
}
