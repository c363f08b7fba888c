/*
 * Fetches the terms for the language stored in PreferencesManager from SettingsRepo and returns
 * that NetworkOutcome unchanged. validate is empty, so the processor adds no checks of its own.
 */
package com.valvovo.pantherapp.domain.management.terms

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.SettingsRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class TermsProcessor(
    private val settingsRepo: SettingsRepo,
    private val preferencesManager: PreferencesManager
) : BaseProcessor<TermsModel>() {

    override suspend fun validate() {
    }

    override suspend fun process(): NetworkOutcome<TermsModel> {
        return settingsRepo.terms(preferencesManager.appLanguage())
    }
}
