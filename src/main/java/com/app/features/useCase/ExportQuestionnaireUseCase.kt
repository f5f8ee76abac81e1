/*
 * Asks QuestionnaireRepository.Network to export the given ExerciseData and returns LiveData<File>
 * for observers to receive the exported file, or a Failure.
 */
package com.app.features.useCase

import androidx.lifecycle.LiveData
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.ExerciseData
import com.app.features.repository.QuestionnaireRepository
import java.io.File
import javax.inject.Inject

class ExportQuestionnaireUseCase @Inject constructor(
    private val repository: QuestionnaireRepository.Network
) : UseCase<LiveData<File>, ExerciseData>() {

    override suspend fun run(params: ExerciseData): Either<Failure, LiveData<File>> =
        repository.exportQuestionnaire(params)
}
