/*
 * Makes the signed-in user follow the user given by userId, returning the outcome of
 * UsersRepo.followUser as an EmptyResponse.
 */
package com.valvovo.pantherapp.domain.videos.details

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class FollowUserProcessor(private val usersRepo: UsersRepo,
                          private val preferencesManager: PreferencesManager,
                          private val userId: Long) : BaseProcessor<EmptyResponse>() {

    /**
     * Empty, so this processor adds no checks on userId.
     */
    override suspend fun validate() {
    }

    override suspend fun process(): NetworkOutcome<EmptyResponse> {
        // The token and language are read from PreferencesManager when the call runs, so a later
        // sign-in or language change is picked up.
        return usersRepo.followUser(preferencesManager.currentUser().token,
                preferencesManager.appLanguage(),
                userId)
    }
}
