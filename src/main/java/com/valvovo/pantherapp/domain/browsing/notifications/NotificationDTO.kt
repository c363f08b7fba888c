/*
 * One notification record; the list shows its body, time and the sender's profile image.
 */
package com.valvovo.pantherapp.domain.browsing.notifications

data class NotificationDTO(
        val id: Long, val key: String, val key_id: Long,
        val is_seen: Boolean, val time: String,
        val body: String, val sender_user_data: SenderUserData
)
