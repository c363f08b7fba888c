/*
 * Loads either the followers or the followings of one user, and routes a tapped row to the profile
 * or to a channel.
 */
package com.valvovo.pantherapp.domain.channels.followers

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.domain.channels.followings.FollowingsProcessor
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.launch

class FollowersPresenter(
    private val usersRepo: UsersRepo,
    private val preferencesManager: PreferencesManager,
    private val followersIView: FollowersIView,
    private val userId: Long,
    private val followings: Boolean
) : BasePresenter() {

    override fun hydrate() = coroutineUIScope.launch {
        // Both processors produce List<UserDTO>, so one execute block serves either choice.
        val processor = if (followings) FollowingsProcessor(usersRepo, preferencesManager, userId)
        else FollowersProcessor(usersRepo, preferencesManager, userId)
        NetworkHandler(this@FollowersPresenter, processor).execute {
            followersIView.showUsers(it)
        }
    }

    // The current user's own channel opens the profile screen instead
    fun goToChannelDetails(selectedItemUserId: Long) {
        // Rows of the stored current user open the profile. With a current id of 5, tapping id 5
        // calls goToProfile and any other id calls goToChannelDetails.
        if (preferencesManager.currentUser().id == selectedItemUserId) followersIView.goToProfile()
        else followersIView.goToChannelDetails(selectedItemUserId)
    }
}
