/*
 * Settings update request; show_my_country defaults to false and receiving_messages to "all" when
 * omitted.
 */
package com.valvovo.pantherapp.domain.management.appsettings

data class UpdatingUserSetting(
        val send_notification_to_likes: Boolean,
        val send_notification_to_comments: Boolean,
        val show_my_country: Boolean = false,
        val receiving_messages: String = "all" )
