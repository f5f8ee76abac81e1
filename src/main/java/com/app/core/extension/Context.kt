package com.app.core.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

/**
 * Unwraps the context until the hosting activity is found. Throws when there is none.
 */
fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("No activity found for this context")
}

@JvmName("findActivityOf")
fun findActivity(context: Context): Activity = context.findActivity()

fun Context.makeToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@JvmName("makeToastIn")
fun makeToast(context: Context, message: String) = context.makeToast(message)

fun Context.makeLongToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

/**
 * True when some installed app can handle the intent.
 */
fun Context.canPerformIntent(intent: Intent): Boolean =
    packageManager.queryIntentActivities(intent, 0).isNotEmpty()

/**
 * Hides the soft keyboard of the hosting activity, then runs the action.
 */
fun Context.closeKeyboardAndDo(action: () -> Unit) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(findActivity().window.decorView.windowToken, 0)
    action()
}

/**
 * The system navigation bar height in pixels, 0 when the system defines none.
 */
@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun Context.getNavigationBarHeight(): Int {
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}
