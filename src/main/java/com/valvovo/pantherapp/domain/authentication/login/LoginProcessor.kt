/*
 * Checks and sends a login request. validate requires both fields to be present and throws on the
 * first one missing. process calls the repository's login with the stored app language and returns
 * its NetworkOutcome.
 */
package com.valvovo.pantherapp.domain.authentication.login

import android.content.Context

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.helpers.validators.ShouldBePresent
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class LoginProcessor(
    private val authenticationRepo: AuthenticationRepo,
    private val preferencesManager: PreferencesManager,
    private val request: LoginRequest,
    private val context: Context
) : BaseProcessor<UserModel>() {
    override suspend fun validate() {
        // The mobile is checked first, so a request missing both fields reports the missing-mobile
        // message.
        ShouldBePresent(request.identify_id, context.getString(R.string.missing_mobile)).orThrow()
        ShouldBePresent(request.password, context.getString(R.string.missing_password)).orThrow()

    }

    override suspend fun process(): NetworkOutcome<UserModel> {
        return authenticationRepo.login(preferencesManager.appLanguage(), request)
    }
}
