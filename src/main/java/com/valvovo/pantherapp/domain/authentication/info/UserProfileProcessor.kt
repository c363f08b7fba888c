/*
 * Loads the signed-in user's profile. process reads the current user's token and id and the app
 * language from PreferencesManager, passes them to AuthenticationRepo.viewProfile, and returns its
 * NetworkOutcome unchanged.
 */
package com.valvovo.pantherapp.domain.authentication.info

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class UserProfileProcessor(private val authenticationRepo: AuthenticationRepo, private val preferencesManager: PreferencesManager) :
        BaseProcessor<ProfileModel>() {

    override suspend fun process(): NetworkOutcome<ProfileModel> {
        // currentUser() is called twice, once for the token and once for the id.
        return authenticationRepo.viewProfile(preferencesManager.currentUser().token, preferencesManager.appLanguage(), preferencesManager.currentUser().id)
    }

    override suspend fun validate() {

    }
}
