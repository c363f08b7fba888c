package com.valvovo.pantherapp.domain.channels.details

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyProfilePresenter(
    val usersRepo: UsersRepo, val videosRepo: VideosRepo,
    val preferencesManager: PreferencesManager, val channelDetailsIView: ChannelDetailsIView
) : BasePresenter() {

    var channelDetails: ChannelDetailsDTO? = null

    override fun hydrate(): Job = coroutineUIScope.launch {
        NetworkHandler(this@MyProfilePresenter,
            ChannelDetailsProcessor(usersRepo, preferencesManager, preferencesManager.currentUser().id))
            .execute {
                // Kept so that deleteVideo can map a row position back to a video.
                channelDetails = it
                channelDetailsIView.showChannelDetails(channelDetails)
            }
    }

    fun deleteVideo(position: Int): Job = coroutineUIScope.launch {
        // Exits without a request when the details or video list are null or the position is no
        // longer in the list.
        val video = channelDetails?.videos?.getOrNull(position) ?: return@launch
        NetworkHandler(this@MyProfilePresenter, DeletingVideoProcessor(
            videosRepo, preferencesManager, video.id
        )).execute {
            // Drop the video locally only once the server has confirmed the deletion
            // By the video itself, since other deletes or a reload may have moved it meanwhile.
            channelDetails?.videos?.remove(video)
            // Redraws from the same list just shortened, so later positions shift down by one.
            channelDetailsIView.showChannelDetails(channelDetails)
        }
    }
}
