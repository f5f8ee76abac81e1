/*
 * Runs the FAQ video list, the workbook and the book screens under Robolectric against a stub
 * server. main launches MainActivity and waits for the navigator before each test navigates
 * through NavDrawerManager or the drawer. Results are checked through the started intents, the
 * stub user's answers, and the server's outbox. Two shadow classes replace PdfRenderer and its
 * Page, letting the book screen count pages and render them.
 */
package com.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.app.features.util.AppPreferences
import com.app.features.util.NavDrawerManager
import com.app.features.util.TopBarManager
import com.app.features.view.activity.MainActivity
import com.app.features.view.activity.YoutubeActivity
import com.app.features.view.composables.destinations.VideoExplanationDestination
import com.app.features.view.composables.destinations.WorkbookDestination
import com.app.features.viewModel.BookViewModel
import com.app.features.viewModel.ExerciseViewModel
import com.app.features.viewModel.YouTubeVideoViewModel
import com.app.stub.StubState
import com.google.gson.JsonParser
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.time.Duration

/** Jobs 14-16: FAQ videos and their player, the workbook (answers saved, PDF export), the book. */
@RunWith(RobolectricTestRunner::class)
class ContentTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServerRule()
    }

    /**
     * The empty compose rule finds the compositions of the scenarios the tests launch.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<HarmonyApplication>()
    /**
     * Assigned in signIn before each test.
     */
    private lateinit var user: StubState.User

    @Before fun signIn() {
        forgetDatabase()
        // The navigator is cleared so main waits for this activity's navigator, not one left by an
        // earlier test.
        NavDrawerManager.navigator = null
        // nanoTime gives each test its own user on the shared server.
        user = server.signIn("content${System.nanoTime()}@test.app")
    }

    /**
     * Unlike the exact matches in the other tests, this matches text anywhere within a node.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * Clicks through the node's click action: under Robolectric the system bars have no insets, so the
     * shell's bottom strip (sized from the navigation bar resource) lies over the screens' bottom buttons.
     */
    private fun tap(text: String) {
        // 600 ms of main-looper time passes before each tap, and the wait for idle after it lets
        // the next step see the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /**
     * Takes the intent off the application's queue, so each intent is returned once.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /**
     * block runs inside onActivity on the main thread, after the navigator exists.
     */
    private fun main(block: (MainActivity) -> Unit) = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        scenario.onActivity { activity ->
            idleUntil { NavDrawerManager.navigator != null }
            block(activity)
        }
    }

    @Test
    fun faqVideosFromServerOpenTheirYoutubePlayer() {
        main {
            // The test navigates straight to the FAQ destination instead of going through the
            // drawer.
            NavDrawerManager.navigator!!.navigate(VideoExplanationDestination)
            idleUntil { shows("How to listen") }
            // Comparing the two titles' top edges checks their order on screen.
            val tops = listOf("Getting started", "How to listen").map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
            assertTrue("listed in the server's order", tops[0] < tops[1])
            tap("How to listen")
        }
        // The video activity is started from MainActivity, so its intent is read after that
        // scenario closes.
        val intent = started()
        assertEquals("https://youtu.be/aaaaaaaaaaa", intent.getStringExtra("youtubeUrl"))
        ActivityScenario.launch<YoutubeActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                compose.waitForIdle()
                // The view model takes the video id from the last path segment of the URL passed
                // in.
                assertEquals("aaaaaaaaaaa", ViewModelProvider(activity)[YouTubeVideoViewModel::class.java].videoId)
                // The player is a classic View, so it is searched for in the window's view tree.
                assertTrue(activity.window.decorView.tree().any { it is YouTubePlayerView })
            }
        }
    }

    /**
     * Flattens the view hierarchy depth first, each parent before its children.
     */
    private fun android.view.View.tree(): List<android.view.View> =
        listOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    @Test
    fun workbookLoadsSavesAndExportsAnswersToPdf() {
        // Seeds the server with one saved answer for question 2.
        user.answers = JsonParser.parseString("""[{"question_id":2,"answer_1":"To breathe freely"}]""").asJsonArray
        main { activity ->
            NavDrawerManager.navigator!!.navigate(WorkbookDestination)
            val exercise = ViewModelProvider(activity)[ExerciseViewModel::class.java]
            // Loading is done once the second answer slot holds the seeded text.
            idleUntil { compose.waitForIdle(); exercise.answers.getOrNull(1)?.answer_1 != null }
            tap(app.getString(R.string.start_exercise))
            assertTrue(shows("Welcome to the workbook."))
            tap("Next")
            idleUntil { shows("To breathe freely") }
            // The screen has one editable field, and it already shows the seeded answer.
            compose.onNode(hasSetTextAction()).performTextReplacement("To feel better")
            tap("Save")
            // Saving uploads answers for the whole workbook, so the server ends up with 5 entries.
            idleUntil { user.answers.size() == 5 }
            assertEquals("To feel better", user.answers.single { it.asJsonObject["question_id"].asInt == 2 }.asJsonObject["answer_1"].asString)

            tap("Export")
            idleUntil { shadowOf(app).peekNextStartedActivity() != null }
            val pdf = File(app.cacheDir, "exercises/workbook.pdf")
            // The file must start with the PDF header and be more than 500 bytes long.
            assertTrue(pdf.readBytes().decodeToString(endIndex = 5) == "%PDF-" && pdf.length() > 500)
            val view = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_VIEW to "application/pdf", view.action to view.type)
            // The last two path segments are dropped, leaving only the provider's authority to
            // compare.
            assertEquals("content://com.app.easystopsmoking.provider", view.data.toString().substringBeforeLast("/").substringBeforeLast("/"))
        }
    }

    @Test
    @Config(shadows = [PdfEngine::class, PdfEnginePage::class])
    fun bookFromTheDrawerIsReadExportedAndMailed() {
        main { activity ->
            TopBarManager.leftOnClick()
            compose.waitForIdle()
            tap("Book")
            val book = ViewModelProvider(activity)[BookViewModel::class.java]
            idleUntil { book.pdfState?.file != null }
            val original = app.resources.openRawResource(R.raw.book).use { it.readBytes() }
            // The book is copied byte for byte from the raw resource.
            assertArrayEquals(original, book.pdfState!!.file!!.readBytes())
            // The page count PDFBox reads from the original must match the count the screen shows.
            assertEquals(PDDocument.load(original).use { it.numberOfPages }, book.pdfState!!.pdfPageCount)

            tap("Send by e-mail")
            val share = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_CHOOSER, share.action)
            // No mail goes out until an app is picked in the share sheet.
            assertTrue(server.server.state.outbox.isEmpty())
            shareSheetPicksAnApp("ACTION_SHARE_FOR_BOOK")
            // Exactly one mail goes to the user's address for the book.
            idleUntil { server.server.state.outbox == listOf(user.email to "book") }
            assertEquals("Thank you for sharing! The book was sent to your email!", ShadowToast.getTextOfLatestToast())
            // Earlier intents are cleared so the later drain only sees those started by the
            // export.
            shadowOf(app).clearNextStartedActivities()

            tap("Export PDF")
            val create = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.action)
            // the picker answers with a document of its provider
            val target = Uri.parse("content://com.android.providers.downloads.documents/document/7")
            // The shadow resolver collects everything the app writes to the target document.
            val written = ByteArrayOutputStream().also { shadowOf(app.contentResolver).registerOutputStream(target, it) }
            // Returns the target as the picker's result.
            shadowOf(activity).receiveResult(create, Activity.RESULT_OK, Intent().setData(target))
            var chooser: Intent? = null // started after the document picker
            // Drains every started intent and keeps the newest; when the queue is empty, the
            // earlier match is kept.
            idleUntil { chooser = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull() ?: chooser; chooser?.action == Intent.ACTION_CHOOSER }
            assertArrayEquals(original, written.toByteArray())
            // The chooser shares the document that was just written.
            assertEquals(target, chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data)
        }
    }
}

/** Robolectric has no PDF engine: PDFBox reads the document; pages render blank at their PDF size. */
@Implements(PdfRenderer::class)
class PdfEngine {
    /**
     * The real renderer is passed to the Page constructor, so the page shadow can reach this
     * shadow.
     */
    @RealObject private lateinit var real: PdfRenderer
    /**
     * Width and height of each page, in PDF units cut to whole numbers.
     */
    var sizes = emptyList<Pair<Int, Int>>()

    @Implementation fun __constructor__(input: ParcelFileDescriptor) {
        // Page sizes come from each page's media box, as PDFBox reads it from the descriptor.
        sizes = PDDocument.load(FileInputStream(input.fileDescriptor)).use { doc -> doc.pages.map { it.mediaBox.width.toInt() to it.mediaBox.height.toInt() } }
    }

    @Implementation fun getPageCount() = sizes.size

    /**
     * Calls the real Page constructor by reflection; its shadowed constructor then picks up this
     * page's size.
     */
    @Implementation fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java, ClassParameter.from(PdfRenderer::class.java, real), ClassParameter.from(Int::class.javaPrimitiveType, index))

    /**
     * There is no native resource to release.
     */
    @Implementation fun close() {}
}

@Implements(PdfRenderer.Page::class)
class PdfEnginePage {
    /**
     * Width and height of this page, filled in by the constructor.
     */
    private var size = 0 to 0

    @Implementation fun __constructor__(renderer: PdfRenderer, index: Int) {
        // The size is looked up in the renderer's shadow by page index.
        size = Shadow.extract<PdfEngine>(renderer).sizes[index]
    }

    /**
     * Width and height report the PDF page size, so callers size bitmaps from it.
     */
    @Implementation fun getWidth() = size.first
    @Implementation fun getHeight() = size.second
    /**
     * Rendering leaves the bitmap untouched, so pages stay blank.
     */
    @Implementation fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {}
    @Implementation fun close() {}
}
