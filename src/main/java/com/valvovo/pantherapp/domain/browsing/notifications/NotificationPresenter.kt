/*
 * Drives the notifications screen: hydrate() builds a listing processor inside the UI coroutine
 * scope, runs it through NetworkHandler and hands the resulting list to the view. Row taps come
 * back through onNotificationClicked, which may send the view to a video.
 */
package com.valvovo.pantherapp.domain.browsing.notifications

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.NotificationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NotificationPresenter(private val notificationRepo: NotificationRepo,
                            private val preferencesManager: PreferencesManager,
                            private val notificationIView: NotificationIView): BasePresenter() {
    /**
     * Returns the launched Job so the caller can cancel or await the load.
     */
    override fun hydrate(): Job {
        return coroutineUIScope.launch {
            val processor = NotificationListingProcessor(notificationRepo, preferencesManager)
            NetworkHandler(this@NotificationPresenter, processor).execute{
                notificationIView.showNotifications(it)
            }
        }
    }

    // Only video-related notifications lead to the video details screen
    fun onNotificationClicked(notification: NotificationDTO){
        // Any other key is ignored; for these three keys key_id is used as the video id.
        if(notification.key == "like" || notification.key == "new_video" || notification.key == "comment"){
            notificationIView.goToVideoDetails(notification.key_id)
        }
    }
}
