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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import com.app.features.viewModel.BookPromotionViewModel
import com.app.features.viewModel.BookViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * The book: read in the app, exported as a PDF file, or sent to the user's e-mail address.
 */
@MainNavGraph
@Composable
fun BookPromotion(navigator: DestinationsNavigator) {
    val context = LocalContext.current
    val bookViewModel: BookViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val bookPromotionViewModel: BookPromotionViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    // The user picks where the exported copy is written.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
        uri?.let {
            bookViewModel.exportPdf(
                context = context,
                uri = it,
                onSuccess = { context.makeToast("Book exported") },
                onFailure = { context.makeToast("The book could not be exported") }
            )
        }
    }

    LaunchedEffect(Unit) {
        bookViewModel.loadPdf()
    }
    BackScreen(
        title = context.getString(R.string.app_name),
        page = Constants.PAGE_BOOK,
        navigator = navigator
    ) {
        bookViewModel.pdfState?.let { pdfState ->
            HorizontalPdfReader(
                state = pdfState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }
        if (bookPromotionViewModel.bookSent.value) {
            Text(
                text = "The book was sent to ${AppPreferences.email}",
                color = Color.White,
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            Button(onClick = { exportLauncher.launch("book.pdf") }) {
                Text(text = "Export PDF")
            }
            Button(onClick = {
                // The server mails the book to the account's address, so a login is needed.
                if (AppPreferences.isUserLogged) {
                    bookPromotionViewModel.sendBookToMail()
                } else {
                    context.makeToast("Log in to get the book by e-mail")
                }
            }) {
                Text(text = "Send by e-mail")
            }
        }
    }
}
