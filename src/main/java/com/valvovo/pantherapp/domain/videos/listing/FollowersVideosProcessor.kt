/*
 * Fetches the followers' video feed for the stored user, with no checks before the request.
 */
package com.valvovo.pantherapp.domain.videos.listing

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.domain.videos.VideoDTO
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class FollowersVideosProcessor(
    private val videosRepo: VideosRepo,
    private val preferencesManager: PreferencesManager
) : BaseProcessor<List<VideoDTO>>() {

    override suspend fun validate() {

    }

    /**
     * Token and language are read from preferences on each run, so a change of user or language
     * applies to the next load.
     */
    override suspend fun process() =
        videosRepo.loadFollowersVideos(
            preferencesManager.currentUser().token,
            preferencesManager.appLanguage()
        )


}
