/*
 * Fetches the details of one channel for the signed-in user. process passes the stored user's
 * token, the app language and the channel id to UsersRepo.
 */
package com.valvovo.pantherapp.domain.channels.details

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class ChannelDetailsProcessor(private val usersRepo: UsersRepo,private val preferencesManager:PreferencesManager,
                              private val channelId:Long):BaseProcessor<ChannelDetailsDTO>() {
    /**
     * No input checks run before process.
     */
    override suspend fun validate() {
    }

    override suspend fun process() = usersRepo.getChannelDetails(preferencesManager.currentUser().token,
                                                                 preferencesManager.appLanguage(),channelId)
}
