/*
 * Plugs a single ExerciseAnswerField into the shared ExercisePage; the answer text and its updates
 * stay with the caller.
 */
package com.app.features.view.composables.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.app.features.model.QuestionItem

/**
 * A workbook question with one text answer.
 */
@Composable
fun ExerciseOneAnswer(
    modifier: Modifier,
    item: QuestionItem,
    textAnswer: String?,
    onAnswerChangeListener: (String?) -> Unit
) {
    ExercisePage(modifier, item) {
        ExerciseAnswerField(textAnswer, onAnswerChangeListener)
    }
}
