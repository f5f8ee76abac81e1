/*
 * Shows exercise questions one per page in a horizontal pager and picks an input composable by
 * each question's type. Each page seeds remembered UI state from the AnswerItem at its index in
 * answersForDisplay. Each edit updates that state and writes the value into the AnswerItem at the
 * same index in answers. questions, answersForDisplay and answers are all indexed by page number,
 * so each needs an entry at every page index the pager shows. refreshList re-adds a list's own
 * items so that readers of the list get a change notice after such field writes.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.app.features.model.AnswerItem
import com.app.features.model.QuestionItem
import com.app.features.view.composables.items.ExerciseFiveAnswer
import com.app.features.view.composables.items.ExerciseJustText
import com.app.features.view.composables.items.ExerciseOneAnswer
import com.app.features.view.composables.items.ExerciseRadio
import com.app.features.view.composables.items.ExerciseThreeAnswer

@Composable
fun ExerciseScrollScreen(questions: List<QuestionItem>, answers: List<AnswerItem>, answersForDisplay: List<AnswerItem>, pagerState: PagerState, modifier: Modifier = Modifier) {
    // The content lambda is composed separately for each page, and currentPage is that page's
    // index.
    HorizontalPager(state = pagerState, modifier = modifier) { currentPage ->
        if (questions.isNotEmpty() && answersForDisplay.isNotEmpty()) {
            val question = questions[currentPage]
            // userAnswer only supplies starting values, and edits go to answers instead, so the
            // two lists can refer to different AnswerItem objects.
            val userAnswer = answersForDisplay[currentPage]
            // question.type: 1 radio, 2 one answer, 3 three answers, 4 five answers, anything else plain text
            when (question.type) {
                // Type 2 edits one text answer, stored in answer_1.
                2 -> {
                    // remember has no key, so the value is read once while this page stays in
                    // composition, and later changes to userAnswer do not reset it; if the page
                    // leaves composition it is read again on return.
                    val selected = remember {
                        mutableStateOf(userAnswer.answer_1)
                    }
                    // The listener sets the local state so the field redraws at once, and it also
                    // writes the same text into answers for the caller to collect.
                    ExerciseOneAnswer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        item = question,
                        textAnswer = selected.value,
                        onAnswerChangeListener = { answer ->
                            selected.value = answer
                            answers[currentPage].answer_1 = answer
                        },
                    )
                }
                // Type 3 keeps three separate states, and each listener updates only its own slot,
                // answer_1 to answer_3.
                3 -> {
                    val selected1 = remember {
                        mutableStateOf(userAnswer.answer_1)
                    }

                    val selected2 = remember {
                        mutableStateOf(userAnswer.answer_2)
                    }

                    val selected3 = remember {
                        mutableStateOf(userAnswer.answer_3)
                    }
                    ExerciseThreeAnswer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        item = question,
                        textAnswer1 = selected1.value,
                        textAnswer2 = selected2.value,
                        textAnswer3 = selected3.value,
                        onAnswer1ChangeListener = { answer ->
                            selected1.value = answer
                            answers[currentPage].answer_1 = answer
                        },
                        onAnswer2ChangeListener = { answer ->
                            selected2.value = answer
                            answers[currentPage].answer_2 = answer
                        },
                        onAnswer3ChangeListener = { answer ->
                            selected3.value = answer
                            answers[currentPage].answer_3 = answer
                        }
                    )
                }
                // Type 4 follows the same pattern with five slots, answer_1 to answer_5.
                4 -> {
                    val selected1 = remember {
                        mutableStateOf(userAnswer.answer_1)
                    }

                    val selected2 = remember {
                        mutableStateOf(userAnswer.answer_2)
                    }

                    val selected3 = remember {
                        mutableStateOf(userAnswer.answer_3)
                    }

                    val selected4 = remember {
                        mutableStateOf(userAnswer.answer_4)
                    }

                    val selected5 = remember {
                        mutableStateOf(userAnswer.answer_5)
                    }

                    ExerciseFiveAnswer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        item = question,
                        textAnswer1 = selected1.value,
                        textAnswer2 = selected2.value,
                        textAnswer3 = selected3.value,
                        textAnswer4 = selected4.value,
                        textAnswer5 = selected5.value,
                        onAnswer1ChangeListener = { answer ->
                            selected1.value = answer
                            answers[currentPage].answer_1 = answer
                        },
                        onAnswer2ChangeListener = { answer ->
                            selected2.value = answer
                            answers[currentPage].answer_2 = answer
                        },
                        onAnswer3ChangeListener = { answer ->
                            selected3.value = answer
                            answers[currentPage].answer_3 = answer
                        },
                        onAnswer4ChangeListener = { answer ->
                            selected4.value = answer
                            answers[currentPage].answer_4 = answer
                        },
                        onAnswer5ChangeListener = { answer ->
                            selected5.value = answer
                            answers[currentPage].answer_5 = answer
                        }
                    )
                }
                // Type 1 stores three radio flags as strings. For example, answers "true", "false"
                // and null give Triple(true, false, false), because any value other than exactly
                // "true", including null or "True", reads as false.
                1 -> {
                    val position = remember {
                        mutableStateOf(
                            Triple(
                                userAnswer.answer_1 == "true",
                                userAnswer.answer_2 == "true",
                                userAnswer.answer_3 == "true"))
                    }
                    // The listener writes each Boolean back with toString(), so it stores "true"
                    // or "false" and the next load reads the same flags.
                    ExerciseRadio(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        item = question,
                        radioButtons = position.value,
                        onRadioChangeListener = { first, second, third ->
                            position.value = Triple(first, second, third)
                            answers[currentPage].answer_1 = first.toString()
                            answers[currentPage].answer_2 = second.toString()
                            answers[currentPage].answer_3 = third.toString()
                        }
                    )
                }
                else -> {
                    // Any other type only shows the question, and nothing is written to answers.
                    ExerciseJustText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        item = question
                    )
                }
            }
        }
    }
}

// Re-adds the same items so that observers of the list see a change
fun refreshList (list : SnapshotStateList<AnswerItem>) {
    // The copy is needed because clearing first would drop the only references held by the list.
    // For example, [a, b] is copied, the list becomes [] and then [a, b] again.
    val copy = mutableListOf<AnswerItem>()
    copy.addAll(list)
    list.clear()
    // The same object references are re-added, so the contents are unchanged, but clear and addAll
    // each count as a change for snapshot readers of the list.
    list.addAll(copy)
}
