/*
 * A Compose screen for the workbook with two states: an intro text with a start button, then a
 * pager over the view model's questions with Back, Save, Export and Next buttons. The view model
 * belongs to the activity, so it is shared beyond this screen. A one-time effect loads the
 * questionnaire and subscribes to two view model outputs. Save and Export only call the view
 * model; their results come back through those subscriptions, which open the exported file or show
 * a toast.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.R
import com.app.core.extension.findActivity
import com.app.core.extension.makeToast
import com.app.core.extension.observe
import com.app.core.extension.topPadding
import com.app.features.util.AnalyticsManager
import com.app.features.util.Constants
import com.app.features.util.ExportManager
import com.app.features.util.TopBarManager
import com.app.features.view.composables.components.BackgroundImage
import com.app.features.view.composables.navigation.MainNavGraph
import com.app.features.viewModel.ExerciseViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import unnamed.ExerciseScrollScreen
import unnamed.LocalDim

/**
 * Workbook.startExerciseLabel below resolves to this object, because a function cannot have
 * members.
 */
object Workbook {
	// Button content: centered white "start exercise" label
	val startExerciseLabel: @Composable (RowScope.() -> Unit) = {
		Text(
			stringResource(R.string.start_exercise), Modifier, Color.White, LocalDim.current.font_size_18,
			textAlign = TextAlign.Center,
		)
	}
}

/**
 * The workbook: a start page, then one page per question. Answers are kept in ExerciseViewModel,
 * saved to the server and exported to a PDF file that is then opened.
 */
@MainNavGraph
@Composable
fun Workbook(navigator: DestinationsNavigator) {
	val context = LocalContext.current
	val lifecycleOwner = LocalLifecycleOwner.current
	val coroutineScope = rememberCoroutineScope()
	// The activity is the store owner, so this instance outlives the screen and is shared with
	// other composables in the same activity.
	val exerciseViewModel: ExerciseViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
	// Kept with remember, not rememberSaveable, so the screen returns to the intro page after
	// activity recreation or re-entry.
	val isStarted = remember { mutableStateOf(false) }
	// The pager calls this lambda when it needs the count, so the count follows questions.size as
	// loading fills the list, rather than staying at its value when this line ran.
	val pagerState = rememberPagerState(pageCount = { exerciseViewModel.questions.size })

	TopBarManager.SetupTopBar(
		title = Constants.PAGE_WORKBOOK,
		leftIcon = R.drawable.ic_back,
		onLeftIconClick = { navigator.popBackStack() }
	)

	// Keyed on Unit, so this runs once each time the screen enters composition, not on
	// recomposition.
	LaunchedEffect(Unit) {
		AnalyticsManager.trackOpenPage(Constants.PAGE_WORKBOOK)
		exerciseViewModel.loadQuestionnaire(context)
		lifecycleOwner.observe(exerciseViewModel.exportedFile) { file ->
			ExportManager.openLocalFile(context, file)
		}
		lifecycleOwner.observe(exerciseViewModel.success) { saved ->
			if (saved) context.makeToast("Answers saved")
		}
	}

	Box(modifier = Modifier.fillMaxSize()) {
		BackgroundImage()
		Column(
			modifier = Modifier
				.fillMaxSize()
				.topPadding(),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// The intro and the pager never show together; this flag alone picks the branch.
			if (!isStarted.value) {
				Text(
					text = "Answer the questions of the workbook at your own pace. Your answers are saved with your account and can be exported as a PDF.",
					color = Color.White,
					fontSize = 16.sp,
					textAlign = TextAlign.Center,
					modifier = Modifier.padding(24.dp)
				)
				// Setting the flag recomposes into the pager branch, which is logged as its own
				// page.
				Button(
					onClick = {
						isStarted.value = true
						AnalyticsManager.trackOpenPage(Constants.PAGE_WORKBOOK_QUESTIONS)
					},
					content = Workbook.startExerciseLabel
				)
			} else {
				// answers is passed for both parameters, so edits and display read the same
				// object.
				ExerciseScrollScreen(
					questions = exerciseViewModel.questions,
					answers = exerciseViewModel.answers,
					answersForDisplay = exerciseViewModel.answers,
					pagerState = pagerState,
					modifier = Modifier
						.fillMaxWidth()
						.weight(1f)
				)
				Row(
					modifier = Modifier
						.fillMaxWidth()
						.padding(12.dp),
					horizontalArrangement = Arrangement.SpaceBetween
				) {
					// Page changes run in the remembered scope, so an animation still running is
					// cancelled when the screen leaves composition.
					TextButton(onClick = {
						coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) }
					}) {
						Text(text = "Back", color = Color.White)
					}
					// Only a true value on success triggers the toast.
					TextButton(onClick = { exerciseViewModel.uploadAnswers() }) {
						Text(text = "Save", color = Color.White)
					}
					// The PDF opens only when exportedFile emits to the observer registered above.
					TextButton(onClick = {
						AnalyticsManager.trackOpenPage(Constants.PAGE_WORKBOOK_FINISHED)
						exerciseViewModel.exportQuestionnaire()
					}) {
						Text(text = "Export", color = Color.White)
					}
					TextButton(onClick = {
						coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
					}) {
						Text(text = "Next", color = Color.White)
					}
				}
			}
		}
	}
}
