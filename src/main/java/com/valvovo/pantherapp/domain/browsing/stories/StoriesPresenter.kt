/*
 * Loads the stories list through StoriesProcessor and routes a tapped user either to the profile
 * or to that user's channel.
 */
package com.valvovo.pantherapp.domain.browsing.stories

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.StoriesRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StoriesPresenter(
    private val storiesRepo: StoriesRepo,
    private val preferencesManager: PreferencesManager,
    private val storiesIView: StoriesIView
) : BasePresenter() {

    override fun hydrate(): Job {
        return coroutineUIScope.launch {
            val processor = StoriesProcessor(storiesRepo, preferencesManager)
            // The list is passed to the view as it arrives, with no filtering or sorting.
            NetworkHandler(this@StoriesPresenter, processor).execute {
                storiesIView.showStories(it)
            }
        }
    }

    // The current user's own channel opens the profile screen instead
    fun goToChannelDetails(selectedItemUserId: Long) {
        // Example: with a stored user id of 7, a tap on id 7 opens the profile and a tap on 12
        // opens channel 12.
        if (preferencesManager.currentUser().id == selectedItemUserId) storiesIView.goToProfile()
        else storiesIView.goToChannelDetails(selectedItemUserId)
    }
}
