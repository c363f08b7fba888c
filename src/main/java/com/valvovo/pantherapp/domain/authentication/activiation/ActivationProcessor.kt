/*
 * Checks the typed activation code, then sends it with the token and the app language through
 * AuthenticationRepo.activate.
 */
package com.valvovo.pantherapp.domain.authentication.activiation

import android.content.Context
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.helpers.validators.FiledShouldBeWithSpecificLength
import com.valvovo.pantherapp.helpers.validators.ShouldBePresent
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

/**
 * Sends the typed code with the token of the forgot-password response; no user is stored yet.
 */
class ActivationProcessor(
    private val authenticationRepo: AuthenticationRepo,
    private val preferencesManager: PreferencesManager,
    private val token: UserToken,
    private val request: ActivationRequest,
    private val context: Context
) : BaseProcessor<ActivationResponse>() {

    /**
     * The checks run in order and each orThrow can stop the rest. An empty code fails on presence
     * with its own message before the length check against 6 runs.
     */
    override suspend fun validate() {
        ShouldBePresent(request.code, context.getString(R.string.please_enter_verification_code)).orThrow()
        FiledShouldBeWithSpecificLength(request.code, 6, context.getString(R.string.verification_code_should_be_six_number)).orThrow()
    }

    override suspend fun process(): NetworkOutcome<ActivationResponse> {
        // The language is read from preferences on each call, so a change in settings applies to
        // the next request.
        return authenticationRepo.activate(token, preferencesManager.appLanguage(), request)
    }
}
