/*
 * Sends a like for one video on behalf of the signed-in user, returning the outcome of
 * VideosRepo.like as an EmptyResponse.
 */
package com.valvovo.pantherapp.domain.videos.details

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class LikeVideoProcessor(private val videosRepo: VideosRepo,
                         private val preferencesManager: PreferencesManager,
                         private val videoId: Long) : BaseProcessor<EmptyResponse>() {

    /**
     * Empty, so this processor adds no checks on videoId.
     */
    override suspend fun validate() {
    }

    override suspend fun process(): NetworkOutcome<EmptyResponse> {
        // The token and language are read from PreferencesManager when the call runs, not when the
        // processor is built.
        return videosRepo.like(preferencesManager.currentUser().token,
                preferencesManager.appLanguage(),
                videoId)
    }
}
