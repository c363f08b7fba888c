/*
 * Supplies the two steps NetworkHandler runs for a forgot-password call. validate checks the
 * mobile string with ShouldBePresent. process calls the repository with the saved app language and
 * the request.
 */
package com.valvovo.pantherapp.domain.authentication.forgot

import android.content.Context
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.helpers.validators.ShouldBePresent
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class ForgotPasswordProcessor(
    private val authenticationRepo: AuthenticationRepo,
    private val preferencesManager: PreferencesManager,
    private val request: ForgotPasswordRequest,
    private val context: Context
) :
    BaseProcessor<ForgotPasswordResponse>() {

    override suspend fun validate() {
        // The failure message is localized through the Context given at construction.
        ShouldBePresent(request.mobile, context.getString(R.string.missing_mobile)).orThrow()
    }

    override suspend fun process(): NetworkOutcome<ForgotPasswordResponse> {
        // The app language is read from preferences on each call, so it follows the current
        // setting.
        return authenticationRepo.forgotPassword(preferencesManager.appLanguage(), request)
    }
}
