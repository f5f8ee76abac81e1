/*
 * Records a session id together with a millisecond count and an integer progress.
 */
package com.app.features.model

data class OfflineSessionListened(
        val id: Int,
        val millis: Long,
        val progress: Int
)
