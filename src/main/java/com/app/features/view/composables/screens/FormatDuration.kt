package com.app.features.view.composables.screens

/**
 * Seconds as "mm:ss", minutes padded to two digits: 125 gives "02:05", 6000 gives "100:00".
 */
fun formatDurationToTime(seconds: Int): String =
    String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
