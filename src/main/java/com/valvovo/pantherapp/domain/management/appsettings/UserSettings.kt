/*
 * Loaded settings hold only the two notification flags, unlike the four-field update request.
 */
package com.valvovo.pantherapp.domain.management.appsettings

data class UserSettings(
        val send_notification_to_likes: Boolean,
        val send_notification_to_comments: Boolean)
