/*
 * Lays out a five-answer workbook question by handing the shared ExercisePage five
 * ExerciseAnswerField slots, each tied to its own text and listener.
 */
package com.app.features.view.composables.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.app.features.model.QuestionItem

/**
 * A workbook question with five text answers.
 */
@Composable
fun ExerciseFiveAnswer(
    modifier: Modifier,
    item: QuestionItem,
    textAnswer1: String?,
    textAnswer2: String?,
    textAnswer3: String?,
    textAnswer4: String?,
    textAnswer5: String?,
    onAnswer1ChangeListener: (String?) -> Unit,
    onAnswer2ChangeListener: (String?) -> Unit,
    onAnswer3ChangeListener: (String?) -> Unit,
    onAnswer4ChangeListener: (String?) -> Unit,
    onAnswer5ChangeListener: (String?) -> Unit
) {
    // Fields stack top to bottom in parameter order. Each answer's value lives with the caller,
    // which must pass the new text back in for the field to change.
    ExercisePage(modifier, item) {
        ExerciseAnswerField(textAnswer1, onAnswer1ChangeListener)
        ExerciseAnswerField(textAnswer2, onAnswer2ChangeListener)
        ExerciseAnswerField(textAnswer3, onAnswer3ChangeListener)
        ExerciseAnswerField(textAnswer4, onAnswer4ChangeListener)
        ExerciseAnswerField(textAnswer5, onAnswer5ChangeListener)
    }
}
