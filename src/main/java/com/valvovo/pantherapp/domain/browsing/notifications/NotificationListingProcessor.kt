/*
 * Fetches the notification list through the repository, using the stored user's token and the
 * current app language; validate() adds no checks.
 */
package com.valvovo.pantherapp.domain.browsing.notifications

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.repos.NotificationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class NotificationListingProcessor(private val notificationRepo: NotificationRepo,
                                   private val preferencesManager: PreferencesManager) : BaseProcessor<List<NotificationDTO>>() {
    override suspend fun validate() = Unit

    /**
     * Token and language are read on each run, so a changed user or language takes effect on the
     * next load.
     */
    override suspend fun process() = notificationRepo.loadNotification(preferencesManager.currentUser().token,
            preferencesManager.appLanguage())
}
