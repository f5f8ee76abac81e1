/*
 * Draws the question through ExercisePage, with three answer fields as its content. It holds no
 * state: each field shows the text passed in and reports edits to its own listener, so the caller
 * must store the new value.
 */
package com.app.features.view.composables.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.app.features.model.QuestionItem

/**
 * A workbook question with three text answers.
 */
@Composable
fun ExerciseThreeAnswer(
    modifier: Modifier,
    item: QuestionItem,
    textAnswer1: String?,
    textAnswer2: String?,
    textAnswer3: String?,
    onAnswer1ChangeListener: (String?) -> Unit,
    onAnswer2ChangeListener: (String?) -> Unit,
    onAnswer3ChangeListener: (String?) -> Unit
) {
    ExercisePage(modifier, item) {
        // The order of these calls fixes which listener each field reports to.
        ExerciseAnswerField(textAnswer1, onAnswer1ChangeListener)
        ExerciseAnswerField(textAnswer2, onAnswer2ChangeListener)
        ExerciseAnswerField(textAnswer3, onAnswer3ChangeListener)
    }
}
