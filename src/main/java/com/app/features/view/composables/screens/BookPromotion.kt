/*
 * Book screen. On entry it loads the PDF through the activity-scoped BookViewModel and, once
 * loaded, shows it in a horizontal reader above two buttons. Export asks the system for a target
 * file and hands the returned URI to exportPdf, which reports the outcome as a toast. Sending by
 * e-mail goes through shareApp with a result launcher and the shared flag, and is started only for
 * a logged-in user.
 */
package com.app.features.view.composables.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.R
import com.app.core.extension.findActivity
import com.app.core.extension.makeToast
import com.app.features.util.AppPreferences
import com.app.features.util.Constants
import com.app.features.view.composables.components.BackScreen
import com.app.features.view.composables.components.pdfReader.HorizontalPdfReader
import com.app.features.view.composables.navigation.MainNavGraph
import com.app.features.view.dialog.shareApp
import com.app.features.viewModel.BookViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The book: read in the app, exported as a PDF file, or sent to the user's e-mail address once
 * the user has shared the app.
 */
@MainNavGraph
@Composable
fun BookPromotion(navigator: DestinationsNavigator) {
    val context = LocalContext.current
    // The ViewModel comes from the activity's store, so it outlives this screen and is shared with
    // other screens that ask for it the same way. The cast throws if findActivity returns
    // something else.
    val bookViewModel: BookViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    // Sharing is allowed again once the chooser returns.
    val isShareActivityDone = remember { mutableStateOf(true) }
    // The activity result itself is ignored. Only the return from the launched activity matters.
    val shareLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        isShareActivityDone.value = true
    }
    // The user picks where the exported copy is written.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        uri?.let {
            // Reached only when a URI comes back. Cancelling the picker gives null and does
            // nothing.
            bookViewModel.exportPdf(
                context = context,
                uri = it,
                onSuccess = { context.makeToast("Book exported") },
                onFailure = { context.makeToast("The book could not be exported") }
            )
        }
    }

    // Keyed on Unit, so the PDF is loaded each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        bookViewModel.loadPdf()
    }
    BackScreen(
        title = context.getString(R.string.app_name),
        page = Constants.PAGE_BOOK,
        navigator = navigator
    ) {
        // Until pdfState is set, no reader is shown and only the button row appears.
        bookViewModel.pdfState?.let { pdfState ->
            HorizontalPdfReader(
                state = pdfState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }
        // The buttons share the row width evenly below the reader.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // The argument is the file name the system save dialog suggests.
            Button(onClick = { exportLauncher.launch("book.pdf") }) {
                Text(text = "Export PDF")
            }
            Button(onClick = {
                // Once an app is picked to share with, ShareActionReceiver has the server mail the
                // book to the account's address, so a login is needed.
                if (AppPreferences.isUserLogged) {
                    // Runs only when logged in. The launcher and the flag are handed to shareApp,
                    // which owns the share flow.
                    shareApp(context, "ACTION_SHARE_FOR_BOOK", shareLauncher, isShareActivityDone)
                } else {
                    // A logged-out user gets only this message, and no share sheet opens.
                    context.makeToast("Log in to get the book by e-mail")
                }
            }) {
                Text(text = "Send by e-mail")
            }
        }
    }
}
