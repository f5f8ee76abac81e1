/*
 * Shows the no-internet string as a toast each time this function object is invoked.
 */
package com.app.features.view.composables.screens

import android.content.Context

import com.app.R
import com.app.core.extension.makeToast

@Suppress("FunctionName")
internal class NoInternetToast(
    private val context: Context,
) : () -> Unit {
    override fun invoke() = context.makeToast(context.getString(R.string.no_internet))
}
