/*
 * Holds a user's account data; every field has a default, so an empty instance can be built
 * without arguments.
 */
package com.valvovo.pantherapp.domain.authentication.login

data class UserModel(
    val id: Long = 0L,
    val username: String = "",
    val fullname: String = "",
    val mobile: String = "",
    val email: String = "",
    val token: UserToken = UserToken(),
    val profile_image: String = "",
    val status_account: String = "",
    val gender: String = "",
    val bio: String = "",
    val is_subscribed: Boolean = false,
    var is_selected_trends: Boolean = false,
    val is_active: Boolean = true,
    val lang: String = "",
)

/**
 * Joins type and token with one space: "Bearer" and "abc" give "Bearer abc", and the empty
 * defaults give a single space.
 */
val UserToken.authToken: String
    get() {
        return "${this.token_type} ${this.access_token}"
    }
