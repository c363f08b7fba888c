/*
 * Maps bottom-navigation item ids to MainIView screens and forwards profile requests, keeping no
 * state of its own.
 */
package com.valvovo.pantherapp.domain.browsing.main

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BasePresenter

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainPresenter(private val mainIView: MainIView) : BasePresenter() {

    /**
     * There is nothing to load, so hydrate returns an empty launched job.
     */
    override fun hydrate(): Job = coroutineUIScope.launch { }

    fun showProperScreen(itemId: Int) {
        // Ids that match no branch are ignored.
        when (itemId) {
            R.id.navigation_home -> mainIView.showHome()
            R.id.navigation_notification -> mainIView.showNotifications()
            R.id.navigation_videos -> mainIView.showVideos()
            R.id.navigation_stories -> mainIView.showStories()
        }
    }

    fun goToProfile() {
        mainIView.goToProfile()
    }
}
