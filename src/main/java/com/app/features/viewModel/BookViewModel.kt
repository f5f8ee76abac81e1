/*
 * Loads the bundled book PDF into a reader state and restores the saved page. It also exports the
 * loaded file to a user-chosen Uri and then offers to open it in an external viewer. Export reads
 * its bytes from pdfState's file, so loadPdf must have run first.
 */
package com.app.features.viewModel

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.app.R
import com.app.core.extension.makeToast
import com.app.core.platform.BaseViewModel
import com.app.features.util.AppPreferences
import com.app.features.view.composables.components.pdfReader.HorizontalPdfReaderState
import com.app.features.view.composables.components.pdfReader.ResourceType

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookViewModel @Inject constructor() : BaseViewModel() {

    var pdfState: HorizontalPdfReaderState? by mutableStateOf(null)

    fun loadPdf() {
        // The null check keeps a single reader state across calls, so repeat calls only scroll
        // again.
        if (pdfState == null) {
            pdfState = HorizontalPdfReaderState(
                resourceType = ResourceType.Asset(R.raw.book),
                isZoomEnable = true,
                useBuiltInScrollBar = true
            )
        }
        // Runs in viewModelScope, so the scroll is cancelled if the view model is cleared.
        viewModelScope.launch {
            pdfState?.scrollTo(AppPreferences.bookCurrentPage)
        }

    }

    private fun openExportedFile(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/pdf")
        // Assigning flags replaces any earlier ones and grants the chosen app read access to the
        // Uri.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The chooser makes the system show the app picker each time.
        val chooseIntent = Intent.createChooser(intent, "Open with..")
        try {
            context.startActivity(chooseIntent)
        } catch (e: ActivityNotFoundException) {
            // Thrown when no installed app handles the PDF type; catching it turns the failure
            // into a toast.
            context.makeToast("Install PDF reader to open exported file.")
        }
    }

    /**
     * Writes the loaded pdf file to the given uri and offers to open it
     * @param context context used to resolve the uri and start the viewer
     * @param uri Uri : destination of the exported file
     */
    fun exportPdf(
        context: Context,
        uri: Uri,
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        // File reading and writing run on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // use closes the stream even if writing throws; openOutputStream can return null,
                // and then nothing is written.
                context.contentResolver.openOutputStream(uri).use {
                    it?.write(pdfState?.file?.readBytes())
                    it?.close()
                }
                // Reported only once the file is written.
                withContext(Dispatchers.Main) {
                    onSuccess()
                    openExportedFile(context, uri)
                }
            } catch (e: IOException) {
                // Switches to Main like the success path, because the callbacks may update UI
                // state.
                withContext(Dispatchers.Main) { onFailure() }
            }
        }
    }

}
