/*
 * Checks and then sends a contact-us message. validate requires the message to be present and uses
 * the localized missing-message text as the error. process passes the app language and the model
 * to SettingsRepo.contactUs.
 */
package com.valvovo.pantherapp.domain.management.support

import android.content.Context

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.helpers.validators.ShouldBePresent
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.SettingsRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class ContactUsProcessor(private val settingsRepo: SettingsRepo,
                         private val preferencesManager: PreferencesManager,
                         private val request: ContactUsModel,
                         private val context: Context) : BaseProcessor<ContactUsModel>() {
    override suspend fun validate() {
        // orThrow throws when the check fails, carrying the localized error text.
        ShouldBePresent(request.message, context.getString(R.string.missing_message)).orThrow()
    }

    override suspend fun process(): NetworkOutcome<ContactUsModel> {
        // Unlike the package update, this sends no user token; only the app language goes with the
        // request.
        return settingsRepo.contactUs(preferencesManager.appLanguage(), request)
    }

}
