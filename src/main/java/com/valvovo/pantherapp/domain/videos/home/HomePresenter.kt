/*
 * Loads the home video feed into HomeIView and routes taps on channels. hydrate launches a
 * coroutine on the UI scope and returns its Job. The coroutine hands a fresh HomeVideosProcessor
 * to NetworkHandler, and the callback passes the loaded data to showVideos.
 */
package com.valvovo.pantherapp.domain.videos.home

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomePresenter(
    private val videosRepo: VideosRepo,
    private val preferencesManager: PreferencesManager,
    private val homeIView: HomeIView
) : BasePresenter() {

    override fun hydrate(): Job {
        return coroutineUIScope.launch {
            // The processor reads the token and language only when it runs, so each hydrate call
            // uses the current preference values.
            val videosProcessor = HomeVideosProcessor(videosRepo, preferencesManager)
            NetworkHandler(this@HomePresenter, videosProcessor).execute { data ->
                homeIView.showVideos(data)
            }
        }
    }

    // The current user's own channel opens the profile screen instead
    fun goToChannelDetails(selectedItemUserId: Long) {
        if (preferencesManager.currentUser().id == selectedItemUserId) {
            homeIView.goToProfile()
        } else {
            homeIView.goToChannelDetails(selectedItemUserId)
        }
    }
}
