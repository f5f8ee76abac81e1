/*
 * Loads YouTube items through a use case and exposes them, with a loading flag, as state flows for
 * observers to collect. getYoutubeVideos raises the flag, runs the use case, then either stores
 * the sorted videos or hands the failure to the base class handler, clearing the flag on both
 * paths.
 */
package com.app.features.viewModel

import com.app.core.interactor.UseCase
import com.app.core.platform.BaseViewModel
import com.app.features.model.YoutubeItem
import com.app.features.useCase.GetYoutubeVideosUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class VideoExplanationViewModel @Inject constructor(
    private val getYoutubeVideosUseCase: GetYoutubeVideosUseCase
) : BaseViewModel() {

    val youtubeVideos = MutableStateFlow<List<YoutubeItem>>(emptyList())

    val isLoading = MutableStateFlow(false)

    // Distinct JVM name so it does not clash with the youtubeVideos getter
    @JvmName("getYoutubeVideos_2")
    fun getYoutubeVideos() {
        isLoading.value = true
        getYoutubeVideosUseCase.invoke(UseCase.None()) { result ->
            result.fold(
                { failure ->
                    isLoading.value = false
                    handleFailure(failure)
                },
                { videosResponse ->
                    youtubeVideos.value = videosResponse.videos.sortedBy { it.videoOrder }
                    isLoading.value = false
                }
            )
        }
    }
}
