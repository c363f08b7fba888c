/*
 * Immutable user summary whose follower and following counts are Int, unlike the String counts in
 * UserInfo.
 */
package com.valvovo.pantherapp.domain.channels.details

data class UserData(
    val email: String,
    val follower_count: Int,
    val following_count: Int,
    val fullname: String,
    val id: Long,
    val is_follow: Boolean,
    val mobile: String,
    val profile_image: String,
    val username: String
)
