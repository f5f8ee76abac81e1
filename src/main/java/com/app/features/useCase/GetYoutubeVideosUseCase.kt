/*
 * Fetches YouTube videos through the YouTube repository, sending a single app identifier in the
 * request body.
 */
package com.app.features.useCase

import com.app.HarmonyApplication
import com.app.core.exception.Failure
import com.app.core.functional.Either
import com.app.core.interactor.UseCase
import com.app.features.model.GetYouTubeVideosBody
import com.app.features.model.YouTubeVideosResponse
import com.app.features.repository.YoutubeRepository
import javax.inject.Inject

class GetYoutubeVideosUseCase @Inject constructor(
    private val youtubeRepository: YoutubeRepository.NetworkDatabase
) : UseCase<YouTubeVideosResponse, UseCase.None>() {

    /**
     * Only the app name "menopause-meditations" is sent as itself; every other app name is
     * replaced by "harmony", so an app named "x" requests the "harmony" videos.
     */
    override suspend fun run(params: None): Either<Failure, YouTubeVideosResponse> =
        youtubeRepository.getYoutubeVideos(GetYouTubeVideosBody(
            if(HarmonyApplication.appName == "menopause-meditations") HarmonyApplication.appName else "harmony"
        ))
}
