/*
 * Requests the followers of the given userId, which may differ from the stored user whose token
 * authorizes the call; there is no input to validate.
 */
package com.valvovo.pantherapp.domain.channels.followers

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class FollowersProcessor(
    private val usersRepo: UsersRepo,
    private val preferencesManager: PreferencesManager,
    private val userId: Long
) : BaseProcessor<List<UserDTO>>() {

    override suspend fun validate() {
    }

    override suspend fun process() = usersRepo.getFollowers(
        preferencesManager.currentUser().token,
        preferencesManager.appLanguage(),
        userId
    )
}
