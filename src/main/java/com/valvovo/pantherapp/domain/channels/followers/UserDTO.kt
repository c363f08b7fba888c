package com.valvovo.pantherapp.domain.channels.followers

/**
 * One row of a followers or followings list; is_follow tells whether the current user follows
 * this user.
 */
data class UserDTO(
    val id: Long,
    val username: String,
    val fullname: String,
    val mobile: String,
    val email: String,
    val profile_image: String,
    val is_follow: Boolean,
    val follower_count: Int,
    val following_count: Int
)
