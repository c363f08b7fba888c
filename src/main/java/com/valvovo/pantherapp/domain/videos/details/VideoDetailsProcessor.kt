/*
 * Fetches one video's details as a BaseProcessor step: it calls the videos repository for the
 * videoId fixed at construction and returns a NetworkOutcome of VideoDetailsDTO.
 */
package com.valvovo.pantherapp.domain.videos.details

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class VideoDetailsProcessor(private val videoRepo: VideosRepo,
                            private val preferencesManager: PreferencesManager,
                            private val videoId: Long): BaseProcessor<VideoDetailsDTO>(){
    override suspend fun process(): NetworkOutcome<VideoDetailsDTO> {
        // The user token and app language are read each time process runs, not when the processor
        // is built.
        return videoRepo.getVideoDetails(preferencesManager.currentUser().token, preferencesManager.appLanguage(), videoId)
    }

    override suspend fun validate() {
    }

}
