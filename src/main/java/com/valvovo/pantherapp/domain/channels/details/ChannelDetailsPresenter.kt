/*
 * Loads one channel's details when hydrated. A coroutine on the presenter's UI scope builds a
 * ChannelDetailsProcessor for the channel id and runs it through a NetworkHandler, and the
 * handler's success callback passes the result to the view.
 */
package com.valvovo.pantherapp.domain.channels.details

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.launch

class ChannelDetailsPresenter(val usersRepo: UsersRepo, val preferencesManager: PreferencesManager,
                              val channelDetailsIView: ChannelDetailsIView, val channelId:Long):BasePresenter() {
    override fun hydrate() =coroutineUIScope.launch {
        val processor = ChannelDetailsProcessor(usersRepo,preferencesManager,channelId)
        val networkHandler = NetworkHandler(this@ChannelDetailsPresenter,processor)
        // Only the result handed to this lambda reaches the view. NetworkHandler also receives
        // this presenter along with the processor.
        networkHandler.execute {
            channelDetailsIView.showChannelDetails(it)
        }
    }
}
