/*
 * Fetches one trend's videos using the stored user's token and the app language.
 */
package com.valvovo.pantherapp.domain.videos.all

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.domain.videos.VideoDTO
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class ShowAllProcessor(
    private val videosRepo: VideosRepo,
    private val preferencesManager: PreferencesManager,
    private val trendId: Long
) : BaseProcessor<List<VideoDTO>>() {

    /**
     * No checks at all: the trend id goes out as given, including 0.
     */
    override suspend fun validate() {
    }

    override suspend fun process() = videosRepo.loadTrendVideo(
        preferencesManager.currentUser().token,
        preferencesManager.appLanguage(),
        trendId
    )
}
