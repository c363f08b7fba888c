/*
 * Checks a verification code locally, then sends it to the authentication repository together with
 * the stored user's token and the app language. The result is a UserModel. Both steps read
 * preferences, so a user with a token must already be saved before this runs.
 */
package com.valvovo.pantherapp.domain.authentication.verification

import android.content.Context

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.login.UserModel
import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.helpers.validators.FiledShouldBeWithSpecificLength
import com.valvovo.pantherapp.helpers.validators.ShouldBePresent
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class VerificationProcessor(private val authenticationRepo: AuthenticationRepo,
                            private val preferencesManager: PreferencesManager,
                            private val verificationCode: String,
                            private val context: Context) : BaseProcessor<UserModel>() {

    /**
     * Presence is checked before length, so an empty code shows the "enter code" message instead
     * of the six-digit message.
     */
    override suspend fun validate() {
        ShouldBePresent(verificationCode,
                context.getString(R.string.please_enter_verification_code)).orThrow()
        // Only the length is checked here, six characters; whether they are digits is not checked
        // in this method.
        FiledShouldBeWithSpecificLength(verificationCode,
                6,
                context.getString(R.string.verification_code_should_be_six_number)).orThrow()
    }

    /**
     * currentUser() must hold the token from the earlier login step, because it authenticates this
     * request.
     */
    override suspend fun process() =
            authenticationRepo.verifyUser(preferencesManager.currentUser().token,
                    preferencesManager.appLanguage(),
                    verificationCode)
}
