/*
 * Immutable record of a video's user, with follow state and follower and following counts.
 */
package com.valvovo.pantherapp.domain.videos

data class VideoUserDTO(
    val id: Long,
    val username: String,
    val fullname: String,
    val profile_image: String,
    val is_follow: Boolean,
    val follower_count: Long,
    val following_count: Long
)
