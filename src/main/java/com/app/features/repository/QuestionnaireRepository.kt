/*
 * Loads and uploads the workbook answers through QuestionnaireService, and passes PDF export to
 * ExportManager. The two network methods run their Retrofit call synchronously and return an
 * Either. Export is a suspend call with no connectivity check, so it also runs offline.
 */
package com.app.features.repository

import androidx.lifecycle.LiveData
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.platform.NetworkHandler
import com.app.features.model.AnswerItem
import com.app.features.model.ExerciseData
import com.app.features.model.ServerResponse
import com.app.features.model.UserAndAppInfoBody
import com.app.features.service.network.QuestionnaireService
import com.app.features.service.network.util.Parser
import com.app.features.useCase.UploadAnswersUseCase
import com.app.features.util.ExportManager
import java.io.File
import javax.inject.Inject

/**
 * The workbook answers on the server, and their export to a PDF file.
 */
interface QuestionnaireRepository {

    class Network @Inject constructor(
        private val networkHandler: NetworkHandler,
        private val questionnaireService: QuestionnaireService,
        private val exportManager: ExportManager
    ) {
        /**
         * The payload is read as it arrives, without Parser.decodeQuoted.
         */
        fun getQuestionnaire(userAndAppInfoBody: UserAndAppInfoBody): Either<Failure, List<AnswerItem>> {
            return if (networkHandler.isConnected()) {
                try {
                    val response = questionnaireService.getQuestionnaire(userAndAppInfoBody).execute()
                    // Both checks must pass before the cast. A non-2xx reply, a null body, or a
                    // body that is not a String gives Left(ServerError) instead of a
                    // ClassCastException.
                    if (response.isSuccessful && response.body()?.body is String)
                        // parseGetQuestionnaireData turns the raw string into the answer list. Any
                        // exception it throws is caught below as ServerError.
                        Either.Right(Parser.parseGetQuestionnaireData(response.body()?.body as String))
                    else Either.Left(Failure.ServerError)
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * Uploads the answers held in Params, along the usual Parser path.
         */
        fun uploadAnswers(params: UploadAnswersUseCase.Params): Either<Failure, ServerResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    Parser.parseServerResponse(questionnaireService.uploadAnswers(params).execute())
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }

        /**
         * Returns ExportManager's result unchanged: either a LiveData that yields the exported
         * File, or a Failure.
         */
        suspend fun exportQuestionnaire(exerciseData: ExerciseData): Either<Failure, LiveData<File>> =
            exportManager.export(exerciseData)
    }
}
