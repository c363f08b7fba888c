/*
 * Validates a password-change request and sends it to AuthenticationRepo, giving a NetworkOutcome
 * of UserModel as BaseProcessor requires. validate reads only the request and localized messages
 * from context. process adds the stored user's token and the app language to the repository call.
 */
package com.valvovo.pantherapp.domain.authentication.password

import android.content.Context
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.login.UserModel
import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.helpers.validators.FiledShouldBeWithSpecificLength
import com.valvovo.pantherapp.helpers.validators.ShouldBePresent
import com.valvovo.pantherapp.helpers.validators.TwoPasswordsShouldBeMatched
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class EditPasswordProcessor(private val authenticationRepo: AuthenticationRepo, private val preferencesManager: PreferencesManager, private val editPasswordRequest: EditPasswordRequest, private val context: Context
) : BaseProcessor<UserModel>() {
    /**
     * Checks run in a fixed order: old password present, new password present, new password length
     * with 6 as the limit, confirmation present, and finally new password and confirmation
     * matching. Each check's message comes from string resources.
     */
    override suspend fun validate() {
        ShouldBePresent(editPasswordRequest.old_password,context.getString(R.string.missing_old_password)).orThrow()
        ShouldBePresent(editPasswordRequest.password,context.getString(R.string.missing_password)).orThrow()
        FiledShouldBeWithSpecificLength(editPasswordRequest.password,6, context.getString(R.string.password_should_be_more_than_six_characters)).orThrow()
        ShouldBePresent(editPasswordRequest.confirmPassword,context.getString(R.string.missing_confirm_password)).orThrow()
        TwoPasswordsShouldBeMatched(editPasswordRequest.password, editPasswordRequest.confirmPassword, context.getString(R.string.password_not_matched)).orThrow()
    }

    /**
     * currentUser() is read when the request is sent, so the token belongs to whoever is signed in
     * at that moment.
     */
    override suspend fun process(): NetworkOutcome<UserModel> {
        return authenticationRepo.editPassword(
            authToken = preferencesManager.currentUser().token,
            appLanguage = preferencesManager.appLanguage(),
            editPasswordRequest = editPasswordRequest
        )
    }
}
