/*
 * Drives a video details screen by turning each user action into a coroutine on the inherited UI
 * scope. Each action wraps an action-specific processor, built from the repos, preferences and an
 * id, in a NetworkHandler tied to this presenter, then passes a lambda to execute that calls the
 * matching view callback. Following checks the stored user's subscription flag first. Channel
 * navigation compares ids without any network call.
 */
package com.valvovo.pantherapp.domain.videos.details

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoDetailsPresenter(
    private val videosRepo: VideosRepo,
    private val usersRepo: UsersRepo,
    private val preferencesManager: PreferencesManager,
    private val videoDetailsIView: VideoDetailsIView,
    private val videoId: Long
) : BasePresenter() {
    /**
     * Returns a Job whose body is empty, so hydrating loads nothing; details come only from
     * getDetails.
     */
    override fun hydrate(): Job = coroutineUIScope.launch {
    }

    fun getDetails() = coroutineUIScope.launch {
        NetworkHandler(
            this@VideoDetailsPresenter,
            VideoDetailsProcessor(videosRepo, preferencesManager, videoId)
        ).execute {
            videoDetailsIView.showVideoDetails(it)
        }
    }

    fun follow(channelUserId: Long) = coroutineUIScope.launch {
        // Read at call time from preferences. Unsubscribed users are sent to the subscription page
        // and no follow request is built.
        if (preferencesManager.currentUser().is_subscribed) {
            NetworkHandler(
                this@VideoDetailsPresenter,
                FollowUserProcessor(usersRepo, preferencesManager, channelUserId)
            ).execute {
                videoDetailsIView.followedSuccessfully()
            }
        } else {
            videoDetailsIView.goToSubscriptionPage()
        }

    }

    fun unFollow(channelUserId: Long) = coroutineUIScope.launch {
        NetworkHandler(
            this@VideoDetailsPresenter,
            UnFollowUserProcessor(usersRepo, preferencesManager, channelUserId)
        ).execute {
            videoDetailsIView.unFollowedSuccessfully()
        }
    }

    /**
     * The videoId parameter shadows the constructor property, so the argument, not the presenter's
     * own video, is liked.
     */
    fun like(videoId: Long) = coroutineUIScope.launch {
        NetworkHandler(
            this@VideoDetailsPresenter,
            LikeVideoProcessor(videosRepo, preferencesManager, videoId)
        ).execute {
            videoDetailsIView.likedSuccessfully()
        }
    }

    fun dislike(videoId: Long) = coroutineUIScope.launch {
        NetworkHandler(
            this@VideoDetailsPresenter,
            DislikeVideoProcessor(videosRepo, preferencesManager, videoId)
        ).execute {
            videoDetailsIView.dislikedSuccessfully()
        }
    }


    fun goToChannelDetails(selectedItemUserId: Long) {
        // Runs synchronously: with current user id 7, selecting 7 opens the profile and selecting
        // 8 opens channel 8.
        if (preferencesManager.currentUser().id == selectedItemUserId) videoDetailsIView.goToProfile()
        else videoDetailsIView.goToChannelDetails(selectedItemUserId)
    }


}
