/*
 * Profile fields of a user tied to a video: names, contact details, image, follower and following
 * counts and an is_follow flag.
 */
package com.valvovo.pantherapp.domain.videos.details

data class VideoUserData(
    val email: String,
    val follower_count: Long,
    val following_count: Long,
    val fullname: String,
    val id: Long,
    val is_follow: Boolean,
    val mobile: String,
    val profile_image: String,
    val username: String
)
