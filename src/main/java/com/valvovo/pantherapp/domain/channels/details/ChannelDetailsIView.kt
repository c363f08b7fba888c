/*
 * Receives a channel's details to display; the nested listener takes taps on videos, stories and
 * delete actions.
 */
package com.valvovo.pantherapp.domain.channels.details

interface ChannelDetailsIView {

    interface ChannelDetailsListener {
        fun onDeleteVideoClicked(position: Int)

        fun onStoryClicked(story: Story)

        fun onVideoItemClicked(videoId: Long)
    }

    fun showChannelDetails(channelDetails: ChannelDetailsDTO?)

}
