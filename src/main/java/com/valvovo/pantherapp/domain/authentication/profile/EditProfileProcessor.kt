/*
 * Validates a profile edit and sends it through AuthenticationRepo, returning the outcome as a
 * UserModel. validate checks that full name and username are present, and each check is tagged
 * with a message from string resources. process then chooses the plain repo call or the
 * image-upload call, depending on whether the request carries a file.
 */
package com.valvovo.pantherapp.domain.authentication.profile

import android.content.Context
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.login.UserModel
import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.helpers.validators.ShouldBePresent
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class EditProfileProcessor(
    private val authenticationRepo: AuthenticationRepo,
    private val preferencesManager: PreferencesManager,
    private val editProfileRequest: EditProfileRequest,
    private val context: Context
) :
    BaseProcessor<UserModel>() {

    /**
     * Only fullname and username are checked here, in that order; mobile and imageFile are not
     * validated.
     */
    override suspend fun validate() {
        ShouldBePresent(
            value = editProfileRequest.fullname,
            key = context.getString(R.string.missing_fullname)
        ).orThrow()

        ShouldBePresent(
            value = editProfileRequest.username,
            key = context.getString(R.string.missing_username)
        ).orThrow()
    }

    override suspend fun process(): NetworkOutcome<UserModel> {
        // Both branches send the same token, language and request, and the token is read from
        // currentUser() in each call. Only whether imageFile is null picks the endpoint, so any
        // non-null File goes to editProfileWithImage.
        return if (editProfileRequest.imageFile == null) authenticationRepo.editProfile(
            authToken = preferencesManager.currentUser().token,
            appLanguage = preferencesManager.appLanguage(),
            editProfileRequest = editProfileRequest
        )
        else authenticationRepo.editProfileWithImage(
            authToken = preferencesManager.currentUser().token,
            appLanguage = preferencesManager.appLanguage(),
            editProfileRequest = editProfileRequest
        )
    }

}
