package com.valvovo.pantherapp.domain.channels.followings

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.domain.channels.followers.FollowersIView
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.launch

class FollowingsPresenter(
    private val usersRepo: UsersRepo,
    private val preferencesManager: PreferencesManager,
    private val followingsIView: FollowersIView,
    private val userId: Long
) : BasePresenter() {

    override fun hydrate() = coroutineUIScope.launch {
        val processor = FollowingsProcessor(usersRepo, preferencesManager, userId)
        NetworkHandler(this@FollowingsPresenter, processor).execute {
            followingsIView.showUsers(it)
        }
    }

    // The current user's own channel opens the profile screen instead
    fun goToChannelDetails(selectedItemUserId: Long) {
        if (preferencesManager.currentUser().id == selectedItemUserId) followingsIView.goToProfile()
        else followingsIView.goToChannelDetails(selectedItemUserId)
    }
}
