package com.valvovo.pantherapp.domain.videos.all

import com.valvovo.pantherapp.domain.videos.VideoDTO

/**
 * Row taps come through FollowersVideosIView.VideoItemListener, the listener of the reused
 * MyFollowerVideosAdapter.
 */
interface ShowAllIView {

    fun showVideos(videos: List<VideoDTO>)
    fun goToChannelDetails(selectedItemUserId: Long)
    fun goToProfile()
}
