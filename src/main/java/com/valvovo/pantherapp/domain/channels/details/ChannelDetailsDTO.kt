/*
 * Carries one channel's stories, profile info, videos and total views for showChannelDetails to
 * display.
 */
package com.valvovo.pantherapp.domain.channels.details

data class ChannelDetailsDTO(val stories: List<Story>, val userInfo: UserInfo, val videos: MutableList<Video>, val views: String) {
}
