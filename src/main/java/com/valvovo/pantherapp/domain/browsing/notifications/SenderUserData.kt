package com.valvovo.pantherapp.domain.browsing.notifications

/**
 * The user whose action made the notification.
 */
data class SenderUserData(
        val id: Long,
        val username: String,
        val fullname: String,
        val profile_image: String
)
