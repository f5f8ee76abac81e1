/*
 * Shows the gift-code layout from view binding inside Compose, with a status line below it. The
 * button's listener is set once when the view is inflated. It trims the entered code and ignores
 * it if blank; otherwise it closes the keyboard and then calls redeemGift. The message comes from
 * the view model's state, and loading takes priority over success, which takes priority over
 * failure.
 */
package com.app.features.view.composables.screens

import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.R
import com.app.core.extension.closeKeyboardAndDo
import com.app.core.extension.findActivity
import com.app.databinding.FragmentRedeemGiftBinding
import com.app.features.view.composables.components.BackScreen
import com.app.features.view.composables.navigation.MainNavGraph
import com.app.features.viewModel.RedeemGiftViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Redeem a gift code: the fragment_redeem_gift layout, with the server deciding on the code.
 */
@MainNavGraph
@Composable
fun RedeemGiftScreen(navigator: DestinationsNavigator) {
    val context = LocalContext.current
    // Activity-scoped, so its loading, success and failure state outlives this screen's
    // composition.
    val redeemGiftViewModel: RedeemGiftViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)

    BackScreen(
        title = context.getString(R.string.app_name),
        page = "Redeem Gift Page",
        navigator = navigator,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The factory runs once per view, so the listener is attached once and reads the text
        // field only when the button is clicked.
        AndroidView(
            factory = { viewContext ->
                val binding = FragmentRedeemGiftBinding.inflate(LayoutInflater.from(viewContext))
                binding.redeemButton.setOnClickListener {
                    val code = binding.giftCodeText.text.toString().trim()
                    // Surrounding spaces are removed before sending, and a code made only of
                    // spaces sends nothing.
                    if (code.isNotEmpty()) {
                        // redeemGift is called from inside closeKeyboardAndDo's action rather than
                        // right after it.
                        viewContext.closeKeyboardAndDo { redeemGiftViewModel.redeemGift(code) }
                    }
                }
                binding.root
            },
            modifier = Modifier.fillMaxWidth()
        )
        // The branches are checked in order. While loading, only the checking message shows, even
        // if an earlier success or failure is still set. A null result hides the text.
        val message = when {
            redeemGiftViewModel.isLoading.value -> "Checking the code..."
            redeemGiftViewModel.giftRedeemed.value -> "The gift code was redeemed."
            redeemGiftViewModel.redeemFailure.value != null -> "This gift code is not valid."
            else -> null
        }
        message?.let {
            Text(
                text = it,
                color = Color.White,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(16.dp)
            )
        }
    }
}
