/*
 * Presenter-to-screen contract: show the list, open a video; the nested listener carries row
 * clicks back.
 */
package com.valvovo.pantherapp.domain.browsing.notifications

interface NotificationIView {
    interface NotificationItemListener {
        fun onNotificationClicked(notification: NotificationDTO)
    }
    fun showNotifications(notifications: List<NotificationDTO>)
    fun goToVideoDetails(videoId: Long)
}
