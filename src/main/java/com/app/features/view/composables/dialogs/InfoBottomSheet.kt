/*
 * Renders a scrollable detail card inside a BottomSheet from the dokar sheets library. The
 * caller's BottomSheetState alone decides whether the sheet is shown; this function never opens or
 * closes it. Content runs top to bottom: a cropped cover image loaded through asyncImageBuilder,
 * the name, the info text, and an optional Play button. playAction is wired straight to the
 * button, so closing the sheet after playing is left to the caller.
 */
package com.app.features.view.composables.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.size.Size
import com.app.R
import com.app.features.util.asyncImageBuilder
import com.app.ui.theme.primaryBright
import com.app.ui.theme.yellow
import com.dokar.sheets.BottomSheet
import com.dokar.sheets.BottomSheetState
import unnamed.LocalDim

/**
 * A bottom sheet with a session's image, name and info; the Play button is shown only when
 * showPlayButton is true.
 */
@Composable
fun InfoBottomSheet(
    imageUrl: String?,
    name: String,
    info: String,
    playAction: () -> Unit,
    bottomSheetState: BottomSheetState,
    showPlayButton: Boolean
) {
    // The content block only describes what is inside the sheet; showing and hiding follow
    // bottomSheetState.
    BottomSheet(state = bottomSheetState) {
        // verticalScroll comes before padding and navigationBarsPadding, so both apply inside the
        // scrolled content. This lets long info text scroll, and the last line ends above the
        // system navigation bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(primaryBright)
                .verticalScroll(rememberScrollState())
                .padding(LocalDim.current.dimens_20)
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Requests a 512×512 image but displays it at 140 dp, cropped to fill the rounded
            // square. The placeholder drawable shows while loading and again if the load fails.
            AsyncImage(
                model = asyncImageBuilder(imageUrl, Size(512, 512)),
                contentDescription = name,
                contentScale = ContentScale.Crop,
                placeholder = painterResource(R.drawable.ic_placeholder),
                error = painterResource(R.drawable.ic_placeholder),
                modifier = Modifier
                    .size(140.dp)
                    .clip(RoundedCornerShape(LocalDim.current.dimens_12))
            )
            // Spacers set fixed gaps between image, name and info, taken from the shared dimension
            // set.
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_16))
            Text(
                text = name,
                color = Color.White,
                fontSize = LocalDim.current.font_size_18,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_8))
            Text(text = info, color = Color.White, fontSize = LocalDim.current.font_size_14)
            // When showPlayButton is false, the spacer is skipped as well, so no empty gap is left
            // below the info text.
            if (showPlayButton) {
                Spacer(modifier = Modifier.height(LocalDim.current.dimens_20))
                Button(
                    onClick = playAction,
                    colors = ButtonDefaults.buttonColors(containerColor = yellow)
                ) {
                    // The black label keeps the text readable on the yellow button container.
                    Text(text = stringResource(R.string.play), color = Color.Black)
                }
            }
        }
    }
}
