/*
 * Turns the saved workbook answers into a PDF and opens PDFs in an external viewer. export walks
 * the questions parsed from a raw JSON resource alongside the answers by index. It appends HTML
 * blocks to the shared html field, then passes that markup to HtmlToPdfConvertor on the main
 * thread, writing to the file from getExportFile. The companion's open functions build a
 * FileProvider content URI and launch a chooser, showing a toast when no app handles it.
 */
package com.app.features.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.R
import com.app.core.exception.Failure
import com.app.core.extension.inputStreamToString
import com.app.core.functional.Either
import com.app.features.model.ExerciseData
import com.app.features.model.QuestionItems
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import io.github.mddanishansari.html_to_pdf.HtmlToPdfConvertor
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportManager @Inject constructor(@ApplicationContext val context: Context) {
    companion object {
        /**
         * The export file for a name, cacheDir/exercises/<name>.pdf, so the export and the open
         * calls get the same file.
         */
        fun getExportFile(context: Context, nameOfFile: String): File {
            val directory = File(context.cacheDir, "exercises")
            // mkdirs is harmless when the directory already exists.
            directory.mkdirs()
            return File(directory, "$nameOfFile.pdf")
        }

        /**
         * Takes the external files path and removes the exact segment
         * Android/data/com.app.easystopsmoking/files, then adds the app name folder. For
         * /storage/emulated/0/Android/data/com.app.easystopsmoking/files this gives
         * /storage/emulated/0/<app name>/workbook.pdf, since File drops the doubled separator.
         * Without that segment, the folder stays inside the app's own files directory.
         */
        fun getAppPath(context: Context): String {
            val dir =
                File(
                    (context.getExternalFilesDir(null)?.absolutePath
                        ?.replace(
                            "Android/data/com.app.easystopsmoking${File.separator}files",
                            ""
                        )).toString() + File.separator + context.resources.getString(R.string.app_name) + File.separator
                )
            if (!dir.exists()) {
                dir.mkdir()
            }
            return dir.path + File.separator + "workbook.pdf"
        }

        fun askToOpenFile(context: Context) {
            openFile(context)
        }

        /**
         * The file must lie in a folder shared by the provider with this authority, or
         * getUriForFile throws IllegalArgumentException, which is not caught here.
         */
        fun openLocalFile(context: Context, file: File) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(
                    FileProvider.getUriForFile(
                        context,
                        "com.app.easystopsmoking.provider",
                        file
                    ),
                    "application/pdf"
                )
                // Lets the chosen viewer read this content URI; without the grant it could not
                // open the file.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }

            val shareIntent = Intent.createChooser(intent, "Open with..")
            try {
                context.startActivity(shareIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    context,
                    "Install PDF reader to open exported file.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        /**
         * Same steps as openLocalFile but fixed to the workbook file that export writes.
         */
        private fun openFile(context: Context) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(
                    FileProvider.getUriForFile(
                        context,
                        "com.app.easystopsmoking.provider",
                        getExportFile(context, "workbook")
                    ),
                    "application/pdf"
                )
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }

            val shareIntent = Intent.createChooser(intent, "Open with..")
            try {
                context.startActivity(shareIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    context,
                    "Install PDF reader to open exported file.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Markup buffer the add helpers append to; export resets it to empty first so earlier output
     * is not carried into the next PDF.
     */
    lateinit var html: String

    suspend fun export(exerciseData: ExerciseData): Either<Failure, LiveData<File>> {
        html = ""
        return try {
            addTitle("Workbook")
            addSpace()

            val questions = getQuestions()

            var lastSectionTitle = ""

            for (i in questions.questions.indices) {
                val question = questions.questions[i]
                // Answers are matched to questions by position, so there must be at least as many
                // answers as questions; a shorter list throws and ends in the catch below.
                val answer = exerciseData.answers[i]

                // A heading comes whenever the title changes: titles A, A, B give a separator and
                // heading before the first and third questions. The first also gets one unless its
                // title is empty.
                if (lastSectionTitle != question.sectionTitle) {
                    addSeparator()
                    addSection(question.sectionTitle)
                    addSpace()
                    lastSectionTitle = question.sectionTitle
                }

                // Type 0 puts two newlines after non-empty bold text; other types follow it with
                // one space before text2.
                if (question.type == 0) {
                    if (question.text.isEmpty()) {
                        addSubtitle(
                            "",
                            question.text2,
                        )
                    } else {
                        addSubtitle(
                            "${question.text}\n\n",
                            question.text2,
                        )
                    }
                } else {
                    addSubtitle(
                        "${question.text} ",
                        question.text2,
                    )
                }

                when (question.type) {
                    // Only the exact string true ticks a box: true gives [X] Rarely, while null or
                    // any other value gives [ ] Rarely.
                    1 -> {
                        addRegularText("[${if ((answer.answer_1 ?: "") == "true") "X] Rarely" else " ] Rarely"}")
                        addRegularText("[${if ((answer.answer_2 ?: "") == "true") "X] Sometimes" else " ] Sometimes"}")
                        addRegularText("[${if ((answer.answer_3 ?: "") == "true") "X] Frequently" else " ] Frequently"}")
                    }
                    // Types 2, 3 and 4 print one, three and five escaped answers; a null answer
                    // shows as the word null, and other types print no answer lines.
                    2 -> addRegularText("Answer: ${htmlEscaped(answer.answer_1)}")
                    3 -> {
                        addRegularText("Answer 1: ${htmlEscaped(answer.answer_1)}")
                        addRegularText("Answer 2: ${htmlEscaped(answer.answer_2)}")
                        addRegularText("Answer 3: ${htmlEscaped(answer.answer_3)}")
                    }
                    4 -> {
                        addRegularText("Answer 1: ${htmlEscaped(answer.answer_1)}")
                        addRegularText("Answer 2: ${htmlEscaped(answer.answer_2)}")
                        addRegularText("Answer 3: ${htmlEscaped(answer.answer_3)}")
                        addRegularText("Answer 4: ${htmlEscaped(answer.answer_4)}")
                        addRegularText("Answer 5: ${htmlEscaped(answer.answer_5)}")
                    }
                }

                addSpace()
            }
            // The converter reports through callbacks, so the deferred carries either outcome back
            // here; convert starts on the main thread and await suspends until a callback
            // completes it.
            val deferred = CompletableDeferred<Either<Failure, LiveData<File>>>()
            withContext(Dispatchers.Main) {
                HtmlToPdfConvertor(context).convert(
                    getExportFile(
                        context,
                        "workbook"
                    ),
                    html,
                    onPdfGenerated = { file -> deferred.complete(Either.Right(MutableLiveData(file))) },
                    onPdfGenerationFailed = { error -> deferred.complete(Either.Left(Failure.None)) })
            }
            deferred.await()
        } catch (e: Exception) {
            Either.Left(Failure.None)
        }
    }

    // User-entered answers are escaped so they are rendered as text, not markup
    private fun htmlEscaped(value: String?): String? = value?.let { TextUtils.htmlEncode(it) }

    /**
     * Each block helper wraps its content in the same padded, word-wrapping div and inserts text
     * unescaped.
     */
    private fun addTitle(text: String) {
        html += "<div style=\"padding-left: 32px; padding-right: 32px; word-wrap: break-word;\"><h2 style=\"text-align: center;\">$text</h2></div>"
    }

    private fun addSection(section: String) {
        html += "<div style=\"padding-left: 32px; padding-right: 32px; word-wrap: break-word;\"><h2>$section</h2></div>"
    }

    private fun addSubtitle(text: String, text2: String?) {
        html += "<div style=\"padding-left: 32px; padding-right: 32px; word-wrap: break-word;\"><p style=\"font-size:20px\"><strong>$text</strong>${text2}</p></div>"
    }

    private fun addRegularText(text: String) {
        html += "<div style=\"padding-left: 32px; padding-right: 32px; word-wrap: break-word;\"><p>$text</p></div>"
    }

    private fun addSpace() {
        html += "<br/>"
    }

    private fun addSeparator() {
        html += "<hr/>"
    }

    /**
     * Reads and parses the raw questions JSON on every call; malformed JSON throws into export's
     * catch.
     */
    private fun getQuestions(): QuestionItems {
        return Gson().fromJson(
            context.resources.openRawResource(R.raw.questions).inputStreamToString(),
            QuestionItems::class.java
        )
    }
}
