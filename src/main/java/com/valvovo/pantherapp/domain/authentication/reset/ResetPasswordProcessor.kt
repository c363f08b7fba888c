/*
 * Validates the new password pair typed on the activation screen and sends it through
 * AuthenticationRepo.resetPassword, yielding the UserModel that ActivationPresenter saves.
 */
package com.valvovo.pantherapp.domain.authentication.reset

import android.content.Context
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.login.UserModel
import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.helpers.validators.FiledShouldBeWithSpecificLength
import com.valvovo.pantherapp.helpers.validators.ShouldBePresent
import com.valvovo.pantherapp.helpers.validators.TwoPasswordsShouldBeMatched
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

/**
 * Sets the new password with the token the confirmed code came back with.
 */
class ResetPasswordProcessor(
    private val authenticationRepo: AuthenticationRepo,
    private val preferencesManager: PreferencesManager,
    private val token: UserToken,
    private val request: ResetPasswordRequest,
    private val context: Context
) : BaseProcessor<UserModel>() {

    /**
     * Same checks, in the same order, as the other password screens.
     */
    override suspend fun validate() {
        // The order decides which message the user sees. With both fields empty only the
        // missing-password message appears, since orThrow stops there; the match check runs last,
        // so a short password is reported before a mismatch.
        ShouldBePresent(request.password, context.getString(R.string.missing_password)).orThrow()
        FiledShouldBeWithSpecificLength(request.password, 6, context.getString(R.string.password_should_be_more_than_six_characters)).orThrow()
        ShouldBePresent(request.confirmPassword, context.getString(R.string.missing_confirm_password)).orThrow()
        // Only the confirmation is checked for presence and then compared; its length follows from
        // matching the password that already passed the length check.
        TwoPasswordsShouldBeMatched(request.password, request.confirmPassword, context.getString(R.string.password_not_matched)).orThrow()
    }

    override suspend fun process(): NetworkOutcome<UserModel> {
        return authenticationRepo.resetPassword(token, preferencesManager.appLanguage(), request)
    }
}
