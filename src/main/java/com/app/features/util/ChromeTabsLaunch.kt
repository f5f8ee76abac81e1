/*
 * Opens web addresses either in a custom tab with the primary toolbar color or in the default
 * browser. Before a custom-tab launch, the URL is matched against known string resources so that
 * an analytics page id can be logged. trackOpenScreenWithId forwards only non-blank ids to
 * AnalyticsManager.
 */
package com.app.features.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.app.R
import com.app.core.extension.makeToast

fun launchWithChromeTabs(uriString: String, context: Context) {
    val builder = CustomTabsIntent.Builder()
    //user cutomizable changes
    builder
        .setToolbarColor(
            ContextCompat.getColor(context, R.color.colorPrimary)
        )

    val customTabsIntent = builder.build()

    // A blank URL skips both tracking and launching without any message.
    if (uriString.isNotBlank()) {
        // Matching uses exact string equality with localized resources. Any other URL maps to an
        // empty id, which trackOpenScreenWithId ignores.
        val event = when {
            uriString == context.getString(R.string.WEB_PRIVACY_POLICY) ->

                Constants.PAGE_PRIVACY_POLICY
            uriString == context.getString(R.string.WEB_TERMS_AND_CONDITION) ->

                Constants.PAGE_TERMS_CONDITIONS
            uriString == context.getString(R.string.WEB_TECHNICAL_SUPPORT) -> {
                Constants.PAGE_FEEDBACK_SUPPORT
            }
            uriString == context.getString(R.string.WEB_COMPLIMENTARY_PRODUCT) -> {
                Constants.PAGE_COMPLIMENTARY_PRODUCT
            }
            uriString == context.getString(R.string.WEB_BOOK_SESSION) -> {
                Constants.PAGE_BOOK_SESSION
            }
            uriString == context.getString(R.string.WEB_BECOME_AFFILIATE) -> {
                Constants.PAGE_BECOME_AFFILIATE
            }
            uriString == context.getString(R.string.WEB_MORE_APPS) -> {
                Constants.PAGE_MORE_APPS_WEB_PAGE
            }
            uriString == context.getString(R.string.WEB_CANCEL_SUBSCRIPTION) -> {
                Constants.PAGE_CANCEL_SUBSCRIPTION
            }
            else -> ""
        }
        // Tracking runs before the launch, so a page is logged even when the launch later fails.
        trackOpenScreenWithId(event)
        try {
            customTabsIntent.intent.data = Uri.parse(uriString)
            customTabsIntent.launchUrl(
                context, Uri.parse(
                    uriString
                )
            )
        } catch (ex: Exception) {
            // Any exception thrown while setting the data or launching the tab is caught here and
            // shown as a toast.
            makeToast(
                context,
                context.getString(R.string.no_browser_installed)
            )
        }
    }
}

/**
 * Unlike launchWithChromeTabs, this does not check for blank input, catch launch failures or
 * record analytics.
 */
fun launchWithDefaultBrowser(uriString: String, context: Context){
    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
    context.startActivity(browserIntent)
}

fun trackOpenScreenWithId(id: String) {
    if (id.isNotBlank()) {
        AnalyticsManager.trackOpenPage(id)
    }
}
