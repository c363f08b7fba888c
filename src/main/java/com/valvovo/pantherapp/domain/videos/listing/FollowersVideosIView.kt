/*
 * Defines how the followers' video list screen and its presenter talk: the presenter pushes videos
 * and navigation through it, and VideoItemListener carries row taps back.
 */
package com.valvovo.pantherapp.domain.videos.listing

import com.valvovo.pantherapp.domain.videos.VideoDTO

interface FollowersVideosIView {

    fun showVideos(videos: List<VideoDTO>)
    fun goToChannelDetails(selectedItemUserId: Long)
    fun goToAddVideo()
    fun goToSubscriptionPage()
    fun goToProfile()

    interface VideoItemListener {
        fun onVideoItemClicked(id: Long)
        fun onChannelDetailsClicked(selectedItemUserId: Long)
    }
}
