/*
 * Checks a RegisterRequest and then submits it through AuthenticationRepo, producing a UserModel.
 * BaseProcessor declares validate and process, and this class fills both in for registration. Each
 * check builds a validator with a localized message and calls orThrow on it. process passes the
 * request on together with the app language saved in preferences.
 */
package com.valvovo.pantherapp.domain.authentication.register

import android.content.Context

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.login.UserModel
import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.helpers.validators.FiledShouldBeWithSpecificLength
import com.valvovo.pantherapp.helpers.validators.ShouldBePresent
import com.valvovo.pantherapp.helpers.validators.TwoPasswordsShouldBeMatched
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class RegisterProcessor(
    private val authenticationRepo: AuthenticationRepo,
    private val preferencesManager: PreferencesManager,
    private val request: RegisterRequest,
    private val context: Context
) : BaseProcessor<UserModel>() {

    /**
     * The checks run in the order written. Mobile, username and fullname come first, then the
     * password checks, and the match check runs last.
     */
    override suspend fun validate() {
        ShouldBePresent(request.mobile, context.getString(R.string.missing_mobile)).orThrow()
        ShouldBePresent(request.username, context.getString(R.string.missing_username)).orThrow()
        ShouldBePresent(request.fullname, context.getString(R.string.missing_fullname)).orThrow()
        ShouldBePresent(request.password, context.getString(R.string.missing_password)).orThrow()
        // The password's presence is checked first, and its length is then checked against 6. The
        // confirm field is only examined after both of these.
        FiledShouldBeWithSpecificLength(request.password, 6, context.getString(R.string.password_should_be_more_than_six_characters)).orThrow()
        ShouldBePresent(request.confirmPassword, context.getString(R.string.missing_confirm_password)).orThrow()
        // Both fields have already passed their presence checks, so this compares two filled-in
        // values.
        TwoPasswordsShouldBeMatched(request.password, request.confirmPassword, context.getString(R.string.password_not_matched)).orThrow()
    }

    /**
     * The language is read from preferences on each call, so a language change applies to the next
     * registration.
     */
    override suspend fun process() = authenticationRepo.register(
        appLanguage = preferencesManager.appLanguage(),
        registerRequest = request
    )
}
