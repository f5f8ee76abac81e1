/*
 * Draws one row of the activity list: the session artwork and title both start playback, a line
 * shows the listened text with an optional achievement badge, and a menu glyph opens a shared
 * bottom sheet. The menu tap hands its data over through the activity-scoped ProfileViewModel. It
 * writes the row's item, listened text, share callback and percentage first, then peeks the sheet,
 * so the view model already holds this row's values when the sheet is shown.
 */
package com.app.features.view.composables.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.core.extension.clickableSingle
import com.app.core.extension.findActivity
import com.app.features.model.ActivitySessionItem
import com.app.features.util.asyncImageBuilder
import com.app.features.view.composables.screens.peekBottomSheet
import com.app.features.viewModel.ProfileViewModel
import com.app.ui.theme.primary85
import unnamed.LocalDim

@Composable
fun ActivityItem(
	modifier: Modifier,
	item: ActivitySessionItem,
	listenedDataString: String,
	onClickPlay: () -> Unit,
	onClickShare: () -> Unit,
) {
	// Scope tied to this composition, used to launch the bottom sheet peek from the click handler.
	val coroutineScope = rememberCoroutineScope()
	// View model scoped to the hosting activity
	val profileViewModel = viewModel<ProfileViewModel>(
		viewModelStoreOwner = LocalContext.current.findActivity() as ViewModelStoreOwner
	)
	Row(
		modifier = modifier
			.height(75.dp)
			.background(color = primary85)
			.drawBehind {
				// Bottom divider line
				val strokeWidth = 1.dp.toPx()
				// The line is centred half a stroke above the bottom edge so its full width stays
				// inside the row. For example, at 75dp and density 2 the height is 150px and the
				// stroke is 2px, so y is 149 and the line spans 148 to 150.
				val y = size.height - strokeWidth / 2
				drawLine(
					color = Color.Black,
					start = Offset(0f, y),
					end = Offset(size.width, y),
					strokeWidth = strokeWidth
				)
			},
		horizontalArrangement = Arrangement.SpaceBetween,
		verticalAlignment = Alignment.CenterVertically,
	) {
		// The artwork triggers the same onClickPlay as the title, giving two tap targets for
		// playback.
		AsyncImage(
			modifier = Modifier
				.size(35.dp)
				.clickableNoRipple(onClickPlay),
			model = asyncImageBuilder(item.sessionItem.sessionImageUrl),
			contentScale = ContentScale.Inside,
			contentDescription = item.sessionItem.audioFileName,
			)
		Spacer(modifier = Modifier.width(13.dp))
		// weight(1f) gives this column whatever width is left after the image, both spacers and
		// the 18dp menu glyph.
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.weight(1f),
			horizontalAlignment = Alignment.Start,
			verticalArrangement = Arrangement.spacedBy(0.dp)
		) {
			Box (modifier = Modifier, contentAlignment = Alignment.TopStart) {
				// A null file name is shown as an empty string. Longer names wrap to at most three
				// lines and then end in an ellipsis.
				Text(
					modifier = Modifier
						.align(Alignment.CenterStart)
						.clickableNoRipple(onClickPlay),
					text = item.sessionItem.audioFileName ?: "",
					fontSize = LocalDim.current.font_size_14,
					color = Color.White,
					lineHeight = LocalDim.current.font_size_16,
					overflow = TextOverflow.Ellipsis,
					maxLines = 3,
					letterSpacing = 0.01.sp
				)
			}
			Row (
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically) {
				// Weighting the text lets it shrink and ellipsize on one line, so the trailing
				// badge keeps its space.
				Text(
					modifier = Modifier
						.fillMaxWidth()
						.weight(1f),
					text = listenedDataString,
					fontSize = LocalDim.current.font_size_13,
					color = Color.White,
					textAlign = TextAlign.Start,
					overflow = TextOverflow.Ellipsis,
					maxLines = 1
				)
				Spacer(modifier = Modifier.width(4.dp))
				// The badge appears only for items valid for an achievement. The 4dp spacer above
				// is laid out either way.
				if(item.isValidForAchievement) {
					Image(
						modifier = Modifier.size(LocalDim.current.dimens_16),
						painter = painterResource(id = R.drawable.achievement_activity),
						contentDescription = stringResource(R.string.clock_icon),
					)
				}
            }
		}
		Spacer(Modifier.width(8.dp))
		// A large text glyph acts as the menu button, clipped to an 18dp wide tap area.
		Text(text = stringResource(id = R.string.vertical_ellipsis),
			style = TextStyle(
				color = Color.White,
				fontSize = LocalDim.current.font_size_40
			),
			modifier = Modifier
				.width(18.dp)
			    .clickableSingle {
					profileViewModel.activityItem = item
					profileViewModel.listenedString = listenedDataString
					profileViewModel.onClickShare = onClickShare
					// A missing percentage is stored as 0.
					profileViewModel.percentListened = item.percentListened ?: 0
					// This runs last, after all the view model fields above have been assigned.
					coroutineScope.peekBottomSheet(profileViewModel.bottomSheetState)
				})
	}
}
