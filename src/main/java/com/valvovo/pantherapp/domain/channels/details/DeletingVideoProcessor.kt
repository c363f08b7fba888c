package com.valvovo.pantherapp.domain.channels.details

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class DeletingVideoProcessor(private val videosRepo: VideosRepo, private val preferencesManager: PreferencesManager,
                             private val videoId:Long):BaseProcessor<EmptyResponse>() {
    /**
     * Nothing is checked before the delete request is sent.
     */
    override suspend fun validate() {
    }

    override suspend fun process() = videosRepo.deleteVideo(preferencesManager.currentUser().token,preferencesManager.appLanguage(),videoId)
}
