package com.app.core.extension

import android.content.res.Resources
import java.io.InputStream

/**
 * Pixels to a dp number.
 */
val Int.toDp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * A dp number to pixels.
 */
val Int.toPx: Float
    get() = this * Resources.getSystem().displayMetrics.density

/**
 * Full opacity when true, dimmed when false.
 */
val Boolean.alpha: Float
    get() = if (this) 1f else 0.5f

fun InputStream.inputStreamToString(): String = bufferedReader().use { it.readText() }
