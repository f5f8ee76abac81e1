/*
 * Holds the shared parts of the workbook exercise pages. ExercisePage lays out the question texts
 * and takes the answers as a slot, and ExerciseAnswerField is the editable field those slots use.
 * ExerciseJustText fills the slot with nothing, while the other exercise files plug in one, three
 * or five fields, or radio rows.
 */
package com.app.features.view.composables.items

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.app.features.model.QuestionItem
import com.app.ui.theme.yellow
import unnamed.LocalDim

/**
 * A workbook page with the question's texts only.
 */
@Composable
fun ExerciseJustText(modifier: Modifier, item: QuestionItem) {
    // The empty answers lambda leaves only the title, the question texts and the trailing 16-dimen
    // spacer.
    ExercisePage(modifier, item) {}
}

/**
 * Scrolling page layout shared by the exercise items: section title, question texts, then the
 * answer fields.
 */
@Composable
internal fun ExercisePage(
    modifier: Modifier,
    item: QuestionItem,
    answers: @Composable ColumnScope.() -> Unit
) {
    // verticalScroll comes before padding, so the padding sits inside the scrolled area and a page
    // with several fields scrolls as one piece.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(LocalDim.current.dimens_20)
    ) {
        Text(
            text = item.sectionTitle,
            color = yellow,
            fontSize = LocalDim.current.font_size_14,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(LocalDim.current.dimens_12))
        Text(text = item.text, color = Color.White, fontSize = LocalDim.current.font_size_18)
        // text2 is optional: null or empty drops both its text and its spacer.
        if (!item.text2.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_8))
            Text(text = item.text2, color = Color.White, fontSize = LocalDim.current.font_size_15)
        }
        Spacer(modifier = Modifier.height(LocalDim.current.dimens_16))
        // answers runs in the Column's scope, so whatever it emits stacks below the question
        // texts.
        answers()
    }
}

/**
 * One text answer field.
 */
@Composable
internal fun ExerciseAnswerField(text: String?, onChange: (String?) -> Unit) {
    // The field is controlled: it shows only what the caller passes and reports each edit through
    // onChange. A typed character appears only after the caller stores it and recomposes; a null
    // text shows as empty.
    OutlinedTextField(
        value = text ?: "",
        onValueChange = { onChange(it) },
        textStyle = LocalTextStyle.current.copy(color = Color.White),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = LocalDim.current.dimens_6)
    )
}
