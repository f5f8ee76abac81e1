package com.app.features.viewModel

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.app.R
import com.app.core.extension.inputStreamToString
import com.app.core.interactor.UseCase
import com.app.core.platform.BaseViewModel
import com.app.core.platform.NetworkHandler
import com.app.features.model.AnswerItem
import com.app.features.model.ExerciseData
import com.app.features.model.QuestionItem
import com.app.features.model.QuestionItems
import com.app.features.useCase.ExportQuestionnaireUseCase
import com.app.features.useCase.GetQuestionnaireUseCase
import com.app.features.useCase.UploadAnswersUseCase
import com.google.gson.Gson
import java.io.File
import javax.inject.Inject

/**
 * The workbook: its questions, the user's answers (one per question, matched by position, with
 * questionId = position + 1), their upload and their export to PDF.
 */
class ExerciseViewModel @Inject constructor(
    private val getQuestionnaireUseCase: GetQuestionnaireUseCase,
    private val uploadAnswersUseCase: UploadAnswersUseCase,
    private val exportQuestionnaireUseCase: ExportQuestionnaireUseCase
) : BaseViewModel() {

    /**
     * Field-injected after construction, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var networkHandler: NetworkHandler

    val questions = mutableStateListOf<QuestionItem>()

    /**
     * Edited in place by the pager, so it always holds what the user typed.
     */
    val answers = mutableStateListOf<AnswerItem>()

    /**
     * The exported PDF, once written.
     */
    val exportedFile = MediatorLiveData<File>()

    private var exportSource: LiveData<File>? = null

    /**
     * Reads the questions from R.raw.questions, gives each an empty answer, then fills in the
     * answers saved on the server.
     */
    fun loadQuestionnaire(context: Context) {
        if (questions.isEmpty()) {
            val items = Gson().fromJson(
                context.resources.openRawResource(R.raw.questions).inputStreamToString(),
                QuestionItems::class.java
            )
            questions.addAll(items.questions)
            answers.addAll(items.questions.indices.map { AnswerItem(it + 1, null, null, null, null, null) })
        }
        if (networkHandler.isConnected()) {
            getQuestionnaireUseCase(UseCase.None()) {
                it.fold(::handleFailure) { saved ->
                    saved.forEach { answer ->
                        val index = answer.questionId - 1
                        if (index in answers.indices) answers[index] = answer
                    }
                }
            }
        }
    }

    fun uploadAnswers() {
        uploadAnswersUseCase(UploadAnswersUseCase.Params(answers.toList())) {
            it.fold(::handleFailure) { success.value = true }
        }
    }

    fun exportQuestionnaire() {
        exportQuestionnaireUseCase(ExerciseData(answers.toList())) {
            it.fold(::handleFailure) { file ->
                exportSource?.let { source -> exportedFile.removeSource(source) }
                exportSource = file
                exportedFile.addSource(file) { exported -> exportedFile.value = exported }
            }
        }
    }
}
