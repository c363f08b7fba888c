/*
 * Loads the home feed from VideosRepo as a BaseProcessor whose result is a list of HomeItemDTO.
 */
package com.valvovo.pantherapp.domain.videos.home

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class HomeVideosProcessor(
    private val videosRepo: VideosRepo,
    private val preferencesManager: PreferencesManager
) : BaseProcessor<List<HomeItemDTO>>() {
    override suspend fun validate() {

    }

    /**
     * The current user's token and the app language are read from preferences on each call.
     */
    override suspend fun process() = videosRepo.loadVideos(
        preferencesManager.currentUser().token,
        preferencesManager.appLanguage()
    )
}
