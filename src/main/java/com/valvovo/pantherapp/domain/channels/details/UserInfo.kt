/*
 * Immutable fuller user profile; beyond the fields UserData holds, it adds bio, gender, lang and
 * status_account.
 */
package com.valvovo.pantherapp.domain.channels.details

/**
 * Counts are Strings here, so arithmetic on them needs parsing first.
 */
data class UserInfo(
    val bio: String,
    val email: String,
    val follower_count: String,
    val following_count: String,
    val fullname: String,
    val gender: String,
    val id: Long,
    val is_follow: Boolean,
    val lang: String,
    val mobile: String,
    val profile_image: String,
    val status_account: String,
    val username: String
)
