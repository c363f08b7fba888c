/*
 * Fetches the signed-in user's settings from SettingsRepo, sending the current user's token and
 * the app language.
 */
package com.valvovo.pantherapp.domain.management.appsettings

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.SettingsRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class ListUserSettingsProcessor(private val settingsRepo: SettingsRepo,
                                private val preferencesManager: PreferencesManager
) : BaseProcessor<UserSettings>() {

    /**
     * Left empty, so no checks run before the request is sent.
     */
    override suspend fun validate() {

    }


    override suspend fun process(): NetworkOutcome<UserSettings> {
        return settingsRepo.listUserSettings(preferencesManager.currentUser().token, preferencesManager.appLanguage())
    }
}
