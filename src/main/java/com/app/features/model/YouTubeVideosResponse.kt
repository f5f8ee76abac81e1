/*
 * Wraps the list of YoutubeItem entries under one videos field.
 */
package com.app.features.model

data class YouTubeVideosResponse(
    val videos: List<YoutubeItem>
)
