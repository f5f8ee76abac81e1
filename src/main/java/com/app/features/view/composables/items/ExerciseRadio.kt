/*
 * Shows a workbook question with three radio rows on the shared ExercisePage. The selection is
 * held in the caller's Triple, and each row reports a complete replacement triple that the caller
 * can store as it is.
 */
package com.app.features.view.composables.items

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.features.model.QuestionItem
import com.app.ui.theme.yellow
import unnamed.LocalDim

/**
 * A workbook question with three choices (rarely, sometimes, frequently, as the export writes
 * them); picking one reports it as the only true flag.
 */
@Composable
fun ExerciseRadio(
    modifier: Modifier,
    item: QuestionItem,
    radioButtons: Triple<Boolean, Boolean, Boolean>,
    onRadioChangeListener: (Boolean, Boolean, Boolean) -> Unit
) {
    ExercisePage(modifier, item) {
        // Picking rarely reports (true, false, false), and the other rows set only their own
        // position. So exactly one flag is true after any pick, whatever was selected before.
        RadioRow(R.string.rarely, radioButtons.first) { onRadioChangeListener(true, false, false) }
        RadioRow(R.string.sometimes, radioButtons.second) { onRadioChangeListener(false, true, false) }
        RadioRow(R.string.frequently, radioButtons.third) { onRadioChangeListener(false, false, true) }
    }
}

/**
 * Draws one choice: a radio circle followed by its label.
 */
@Composable
private fun RadioRow(@StringRes label: Int, selected: Boolean, onSelect: () -> Unit) {
    // The Row and the RadioButton share onSelect, so tapping either the label or the circle
    // selects the choice.
    Row(
        modifier = Modifier.clickableNoRipple(onSelect),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The selected circle is drawn in yellow and unselected ones in white.
        RadioButton(
            selected = selected,
            onClick = onSelect,
            colors = RadioButtonDefaults.colors(selectedColor = yellow, unselectedColor = Color.White)
        )
        Text(text = stringResource(label), color = Color.White, fontSize = LocalDim.current.font_size_16)
    }
}
