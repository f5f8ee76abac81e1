package com.app.features.util

import java.util.concurrent.ConcurrentHashMap

/**
 * Progress (0..100) of the session downloads now running, by session id.
 */
object LocalCacheHelper {

    val downloadsInProgress = ConcurrentHashMap<Int, Int>()

    fun isDownloadInProgress(): Boolean = downloadsInProgress.isNotEmpty()
}
