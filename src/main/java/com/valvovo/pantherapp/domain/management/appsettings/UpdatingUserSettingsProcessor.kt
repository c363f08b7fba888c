/*
 * Sends an UpdatingUserSetting to SettingsRepo with the current user's token and app language, and
 * returns the repository's EmptyResponse outcome.
 */
package com.valvovo.pantherapp.domain.management.appsettings

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.SettingsRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class UpdatingUserSettingsProcessor(private val settingsRepo: SettingsRepo,
                                private val preferencesManager: PreferencesManager,
                                private val request: UpdatingUserSetting
) : BaseProcessor<EmptyResponse>() {

    /**
     * Left empty, so the request goes out as given, with no field checks.
     */
    override suspend fun validate() {

    }

    override suspend fun process(): NetworkOutcome<EmptyResponse> {
        // The token and language are read when process runs, not when the processor is built.
        return settingsRepo.updateSettings(preferencesManager.currentUser().token, preferencesManager.appLanguage(), request)
    }
}
