package com.app.features.model

/**
 * The workbook's questions, read with Gson from R.raw.questions.
 */
data class QuestionItems(
    val questions: List<QuestionItem>
)
