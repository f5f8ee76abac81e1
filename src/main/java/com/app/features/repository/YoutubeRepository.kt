/*
 * Fetches YouTube videos through YoutubeService when a connection is available and returns the
 * parsed response as Either. Left carries NetworkConnection when offline or ServerError when the
 * request or parsing throws.
 */
package com.app.features.repository

import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.platform.NetworkHandler
import com.app.features.model.GetYouTubeVideosBody
import com.app.features.model.YouTubeVideosResponse
import com.app.features.service.network.YoutubeService
import com.app.features.service.network.util.Parser
import javax.inject.Inject

interface YoutubeRepository {

    interface INetworkDatabase {
        fun getYoutubeVideos(getYouTubeVideosBody: GetYouTubeVideosBody): Either<Failure, YouTubeVideosResponse>
    }

    class NetworkDatabase @Inject constructor(
        private val networkHandler: NetworkHandler,
        private val youtubeService: YoutubeService
    ) : INetworkDatabase {
        override fun getYoutubeVideos(getYouTubeVideosBody: GetYouTubeVideosBody): Either<Failure, YouTubeVideosResponse> {
            return if (networkHandler.isConnected()) {
                try {
                    val response = youtubeService.getYoutubeVideos(getYouTubeVideosBody).execute()
                    // Parser decides whether a completed response becomes Right or Left. Only
                    // thrown exceptions reach the catch below.
                    Parser.parseResponse<YouTubeVideosResponse>(response)
                } catch (e: Exception) {
                    Either.Left(Failure.ServerError)
                }
            } else {
                Either.Left(Failure.NetworkConnection)
            }
        }
    }
}
