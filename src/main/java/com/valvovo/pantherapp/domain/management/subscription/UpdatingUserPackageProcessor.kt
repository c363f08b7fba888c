/*
 * Sends a package change for the signed-in user. process passes the current user's token, the app
 * language and the UserPackage request to PackagesRepo.updatePackage and returns its
 * NetworkOutcome as it is.
 */
package com.valvovo.pantherapp.domain.management.subscription

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.PackagesRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class UpdatingUserPackageProcessor(private val packagesRepo: PackagesRepo,
                                   private val preferencesManager: PreferencesManager,
                                   private val request: UserPackage):BaseProcessor<EmptyResponse>() {
    /**
     * No checks run here, so any package_id, including zero or a negative value, goes on to the
     * repository.
     */
    override suspend fun validate() {

    }

    override suspend fun process(): NetworkOutcome<EmptyResponse> {
        return packagesRepo.updatePackage(preferencesManager.currentUser().token,
            preferencesManager.appLanguage(),request)
    }
}
