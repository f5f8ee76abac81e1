/*
 * Shares a conflated Long channel, which keeps only its newest value, plus nullable progress.
 */
package com.app.features.util

import kotlinx.coroutines.channels.Channel

object PlayerRestorationUtil {
    val playerRestorationChannel = Channel<Long>(Channel.CONFLATED)
    var sessionProgress: Long? = null
}
