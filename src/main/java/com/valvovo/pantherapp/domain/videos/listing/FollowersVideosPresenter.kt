/*
 * Presenter for the followers' video list: it fetches the list through a processor and picks
 * navigation targets based on the stored current user.
 */
package com.valvovo.pantherapp.domain.videos.listing

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.launch

class FollowersVideosPresenter(
    private val videosRepo: VideosRepo,
    private val preferencesManager: PreferencesManager,
    private val followersVideosIView: FollowersVideosIView
) : BasePresenter() {

    /**
     * Each call builds a fresh processor and runs it through NetworkHandler in the UI coroutine
     * scope, and the loaded list goes straight to the view.
     */
    override fun hydrate() = coroutineUIScope.launch {
        val processor = FollowersVideosProcessor(videosRepo, preferencesManager)
        NetworkHandler(this@FollowersVideosPresenter, processor).execute {
            followersVideosIView.showVideos(it)
        }
    }

    /**
     * Tapping your own avatar opens your profile rather than a channel page, decided by comparing
     * against the stored user's id.
     */
    fun goToChannelDetails(selectedItemUserId: Long) {
        if (preferencesManager.currentUser().id == selectedItemUserId) followersVideosIView.goToProfile()
        else followersVideosIView.goToChannelDetails(selectedItemUserId)

    }

    fun addVideo() {
        // Only subscribed users may add a video, and everyone else is sent to the subscription
        // page.
        when {
            preferencesManager.currentUser().is_subscribed -> followersVideosIView.goToAddVideo()
            else -> followersVideosIView.goToSubscriptionPage()
        }
    }
}
