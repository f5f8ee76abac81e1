package com.app.features.util

/**
 * Where a session's audio download stands.
 */
sealed class DownloadStatus {
    object Initial : DownloadStatus()

    /** progress is a percentage, 0..100. */
    data class Downloading(val progress: Int) : DownloadStatus()

    object Downloaded : DownloadStatus()
}
