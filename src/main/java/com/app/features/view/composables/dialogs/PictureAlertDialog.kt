/*
 * Builds a custom confirmation dialog on Compose's bare Dialog window, so the whole layout is a
 * hand-made white rounded column. It holds a picture, a bold title, the title message, an optional
 * smaller message, then Cancel and Confirm buttons. The composable keeps no state; whether it is
 * shown is the caller's flag, changed through setShowDialog. On every exit, the caller's action
 * runs first and the hide call second, so the action still sees the dialog as open.
 */
package com.app.features.view.composables.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import com.app.ui.theme.primaryBright
import unnamed.LocalDim

/**
 * A confirmation dialog with a picture on top. Confirm calls onDoAction(true); cancel, back and
 * an outside tap call onCancel. Each path closes the dialog through setShowDialog(false).
 */
@Composable
fun PictureAlertDialog(
    setShowDialog: (Boolean) -> Unit,
    @DrawableRes resPicture: Int,
    title: String,
    titleMessage: String,
    message: String,
    textConfirm: String,
    textCancel: String,
    onDoAction: (Boolean) -> Unit,
    onCancel: () -> Unit
) {
    // Back press and outside taps count as cancelling, so they run onCancel exactly like the
    // Cancel button does.
    Dialog(onDismissRequest = {
        onCancel()
        setShowDialog(false)
    }) {
        // background with the rounded shape comes before padding, so the white card also covers
        // the 20-dimen inner padding around the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(LocalDim.current.dimens_16))
                .padding(LocalDim.current.dimens_20),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The picture is decorative, so it gets no content description.
            Image(
                painter = painterResource(resPicture),
                contentDescription = null,
                modifier = Modifier.size(LocalDim.current.dimens_56)
            )
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_12))
            Text(
                text = title,
                fontSize = LocalDim.current.font_size_18,
                fontWeight = FontWeight.Bold,
                color = Color.Black,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_8))
            Text(
                text = titleMessage,
                fontSize = LocalDim.current.font_size_15,
                color = Color.Black,
                textAlign = TextAlign.Center
            )
            // An empty message drops both its text and its spacer. The buttons then follow the
            // title message after only the 16-dimen gap.
            if (message.isNotEmpty()) {
                Spacer(modifier = Modifier.height(LocalDim.current.dimens_8))
                Text(
                    text = message,
                    fontSize = LocalDim.current.font_size_13,
                    color = Color.DarkGray,
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_16))
            // SpaceEvenly shares the free width as equal gaps before, between and after the two
            // buttons.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Cancel mirrors the dismiss path: onCancel first, then hide.
                TextButton(onClick = {
                    onCancel()
                    setShowDialog(false)
                }) {
                    Text(text = textCancel, color = Color.DarkGray)
                }
                // onDoAction always receives true; cancelling never reaches it, because it goes
                // through onCancel instead.
                TextButton(onClick = {
                    onDoAction(true)
                    setShowDialog(false)
                }) {
                    // The confirm label is bold and in the primary colour, which sets it apart
                    // from the grey cancel label.
                    Text(text = textConfirm, color = primaryBright, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
