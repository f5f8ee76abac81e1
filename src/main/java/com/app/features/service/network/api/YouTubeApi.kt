/*
 * Declares one Retrofit endpoint that POSTs a GetYouTubeVideosBody to youtube-videos and returns
 * an unexecuted Call<ServerResponse> for the caller to run.
 */
package com.app.features.service.network.api

import com.app.features.model.GetYouTubeVideosBody
import com.app.features.model.ServerResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface YouTubeApi {

    companion object {
        private const val GET_YOUTUBE_VIDEOS = "youtube-videos"
    }

    @POST(GET_YOUTUBE_VIDEOS)
    fun getYoutubeVideos(
        @Body getYouTubeVideosBody: GetYouTubeVideosBody
    ):Call<ServerResponse>

}
