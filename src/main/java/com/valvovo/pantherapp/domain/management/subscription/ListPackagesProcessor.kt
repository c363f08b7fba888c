/*
 * Fetches the list of subscription packages from CommonRepo, passing the app language from
 * PreferencesManager, and returns the repo's NetworkOutcome unchanged.
 */
package com.valvovo.pantherapp.domain.management.subscription

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.CommonRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class ListPackagesProcessor(
    private val commonRepo: CommonRepo,
    private val preferencesManager: PreferencesManager
) : BaseProcessor<List<Package>>() {

    /**
     * There is no input to check, so validation passes without doing anything.
     */
    override suspend fun validate() {
    }

    override suspend fun process(): NetworkOutcome<List<Package>> = commonRepo.listPackages(
        preferencesManager.appLanguage()
    )
}
