/*
 * Stand-in for io.github.mddanishansari:html-to-pdf-convertor, class
 * io.github.mddanishansari.html_to_pdf.HtmlToPdfConvertor (same convert call and callbacks). The library
 * prints the HTML through a WebView; this stand-in reads it leniently with jsoup (as a browser would) and
 * lays it out with openhtmltopdf (pure Java, PDFBox), so a real PDF file is written, also on the JVM.
 * The work runs off the main thread and the callback comes back on the main thread.
 */
package io.github.mddanishansari.html_to_pdf

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.UiThread
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread
import org.jsoup.Jsoup
import org.jsoup.helper.W3CDom

class HtmlToPdfConvertor(private val context: Context) {

    @UiThread
    fun convert(
        pdfLocation: File,
        htmlString: String,
        onPdfGenerationFailed: ((Exception) -> Unit)? = null,
        onPdfGenerated: (File) -> Unit,
    ) {
        val mainHandler = Handler(Looper.getMainLooper())
        thread(name = "html-to-pdf") {
            try {
                FileOutputStream(pdfLocation).use { out ->
                    PdfRendererBuilder()
                        .useFastMode()
                        .withW3cDocument(W3CDom().fromJsoup(Jsoup.parse(htmlString)), null)
                        .toStream(out)
                        .run()
                }
                mainHandler.post { onPdfGenerated(pdfLocation) }
            } catch (e: Exception) {
                mainHandler.post { onPdfGenerationFailed?.invoke(e) }
            }
        }
    }
}
