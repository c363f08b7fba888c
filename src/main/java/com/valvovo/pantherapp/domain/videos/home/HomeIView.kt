/*
 * The view contract the home presenter drives, plus a nested listener for feed-row clicks;
 * HomeFragment implements both.
 */
package com.valvovo.pantherapp.domain.videos.home

interface HomeIView {

    fun showVideos(videos: List<HomeItemDTO>)

    fun goToChannelDetails(selectedItemUserId: Long)

    fun goToProfile()

    interface HomeVideoItemListener {

        fun onVideoItemClicked(id: Long)

        fun onShowAllClicked(trendId: Long, trendTitle: String)

        fun onChannelDetailsClicked(selectedItemUserId: Long)
    }
}
