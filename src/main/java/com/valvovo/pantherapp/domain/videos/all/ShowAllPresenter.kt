/*
 * Loads one trend's videos and routes channel taps. hydrate() builds a ShowAllProcessor for the
 * trend and runs it through NetworkHandler, passing the loaded list to showVideos.
 * goToChannelDetails compares the tapped user id with the stored user's id. Example: if the stored
 * user has id 7, tapping channel 7 opens the profile and tapping 9 opens channel 9.
 */
package com.valvovo.pantherapp.domain.videos.all

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.launch

class ShowAllPresenter(
    private val videosRepo: VideosRepo,
    private val preferencesManager: PreferencesManager,
    private val showAllIView: ShowAllIView,
    private val trendId: Long
) : BasePresenter() {

    override fun hydrate() = coroutineUIScope.launch {
        val processor = ShowAllProcessor(videosRepo, preferencesManager, trendId)
        // The block receives the processor's result, the trend's video list.
        NetworkHandler(this@ShowAllPresenter, processor).execute {
            showAllIView.showVideos(it)
        }
    }

    // The current user's own channel opens the profile screen instead
    fun goToChannelDetails(selectedItemUserId: Long) {
        if (preferencesManager.currentUser().id == selectedItemUserId) showAllIView.goToProfile()
        else showAllIView.goToChannelDetails(selectedItemUserId)
    }
}
