/*
 * Fetches the current user's subscription from `PackagesRepo`. `validate` has nothing to check.
 * `process` reads the saved user's token and the app language from `PreferencesManager` and
 * returns the repository's `NetworkOutcome` unchanged.
 */
package com.valvovo.pantherapp.domain.management.mysubscription

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.PackagesRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class ViewMyPackageProcessor(private val packagesRepo: PackagesRepo,
                             private val preferencesManager: PreferencesManager): BaseProcessor<MySubscriptionResponse>() {

    // Nothing to check before loading the current subscription
    override suspend fun validate() {
    }

    /**
     * The user is looked up again on each call, so the request always uses the token stored at
     * that moment.
     */
    override suspend fun process(): NetworkOutcome<MySubscriptionResponse> {
        val user = preferencesManager.currentUser()
        return packagesRepo.viewMySubscription(user.token,preferencesManager.appLanguage())
    }

}
