package com.app.features.model

/**
 * The answers to export, in the order of the questions.
 */
data class ExerciseData(
    val answers: List<AnswerItem>
)
