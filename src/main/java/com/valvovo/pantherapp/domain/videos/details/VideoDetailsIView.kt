/*
 * Lists what the presenter calls on the details screen: loaded data, follow and like results, and
 * navigation targets. The nested interfaces are adapter click callbacks, also implemented by that
 * activity.
 */
package com.valvovo.pantherapp.domain.videos.details

interface VideoDetailsIView {
    fun showVideoDetails(videoData: VideoDetailsDTO)
    fun followedSuccessfully()
    fun unFollowedSuccessfully()
    fun likedSuccessfully()
    fun dislikedSuccessfully()
    fun goToProfile()
    fun goToSubscriptionPage()
    fun goToChannelDetails(selectedItemUserId: Long)

    interface VideoDetailsCommentsIView {
        fun onCommentEditClicked(id: Long)
        fun onCommentDeleteClicked(id: Long)
    }

    interface SimilarVideoListener {
        fun onVideoItemClicked(id: Long)
        fun onChannelDetailsClicked(selectedItemUserId: Long)
    }
}
