/*
 * Holds a story owner's profile: names, mobile and email, profile image, follower and following
 * counts, and an is_follow flag.
 */
package com.valvovo.pantherapp.domain.browsing.stories

data class StoryUserDate(val id: Long,
                         val username: String,
                         val fullname: String,
                         val mobile: String,
                         val profile_image: String,
                         val email: String,
                         val is_follow: Boolean,
                         val follower_count: Int,
                         val following_count: Int)
