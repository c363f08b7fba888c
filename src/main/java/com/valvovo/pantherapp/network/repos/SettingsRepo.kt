/*
 * Serves about and terms content, a contact message, and reading and updating per-user settings,
 * all through one lazily created SettingsEndpoint. Only the two user-settings calls take a
 * UserToken. The others send just the language, plus the message model in the case of contactUs.
 * Each result is turned into a NetworkOutcome by getNetworkResponse.
 */
package com.valvovo.pantherapp.network.repos

import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.authentication.login.authToken
import com.valvovo.pantherapp.domain.management.about.AboutUsModel
import com.valvovo.pantherapp.domain.management.appsettings.UpdatingUserSetting
import com.valvovo.pantherapp.domain.management.appsettings.UserSettings
import com.valvovo.pantherapp.domain.management.support.ContactUsModel
import com.valvovo.pantherapp.domain.management.terms.TermsModel
import com.valvovo.pantherapp.network.endpoint.SettingsEndpoint
import com.valvovo.pantherapp.network.networkclients.NetworkApiClient
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.networkresponses.getNetworkResponse

class SettingsRepo {
    private val settingsEndpoint: SettingsEndpoint by lazy {
        NetworkApiClient.getApiClient().create(SettingsEndpoint::class.java)
    }

    suspend fun aboutUs(appLanguage: String): NetworkOutcome<AboutUsModel> {
        return settingsEndpoint.aboutUs(appLanguage).getNetworkResponse()
    }

    suspend fun terms(appLanguage: String): NetworkOutcome<TermsModel> {
        return settingsEndpoint.terms(appLanguage).getNetworkResponse()
    }

    suspend fun contactUs(
        appLanguage: String,
        contactUsModel: ContactUsModel
    ): NetworkOutcome<ContactUsModel> {
        // The same ContactUsModel type serves as both the sent message and the returned outcome.
        return settingsEndpoint.contactUs(appLanguage, contactUsModel).getNetworkResponse()
    }

    suspend fun listUserSettings(
        token: UserToken,
        appLanguage: String
    ): NetworkOutcome<UserSettings> {
        // The token parameter is named token here, not authToken as in the other repos, but it is
        // reduced to its authToken value in the same way.
        return settingsEndpoint.listUserSettings(token.authToken, appLanguage).getNetworkResponse()
    }

    suspend fun updateSettings(
        token: UserToken,
        appLanguage: String,
        request: UpdatingUserSetting
    ): NetworkOutcome<EmptyResponse> {
        // The request is forwarded unchanged after the token and language.
        return settingsEndpoint.updateSettings(token.authToken, appLanguage, request)
            .getNetworkResponse()
    }
}
