/*
 * Fetches the current user's profile and forwards it to the screen. hydrate launches viewProfile
 * in coroutineUIScope. viewProfile runs a UserProfileProcessor through NetworkHandler and passes
 * the ProfileModel it delivers to PersonalInfoIView.
 */
package com.valvovo.pantherapp.domain.authentication.info

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PersonalInfoPresenter constructor(private val authenticationRepo: AuthenticationRepo,
                                        private val preferencesManager: PreferencesManager,
                                        private val personalInfoIView: PersonalInfoIView) : BasePresenter() {
    override fun hydrate(): Job = coroutineUIScope.launch {
        viewProfile()
    }

    suspend internal fun viewProfile() {
        // The presenter itself goes to NetworkHandler together with the processor. The execute
        // lambda receives the processed ProfileModel and is the only path by which data reaches
        // the view.
        NetworkHandler(this@PersonalInfoPresenter, UserProfileProcessor(authenticationRepo, preferencesManager))
                .execute { response ->
                    showUserData(response)
                }
    }

    private fun showUserData(response: ProfileModel) {
        personalInfoIView.viewProfileData(response)
    }
}
