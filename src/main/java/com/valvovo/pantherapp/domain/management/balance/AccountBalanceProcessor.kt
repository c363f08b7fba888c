/*
 * Fetches the signed-in user's account credit for the balance screen.
 */
package com.valvovo.pantherapp.domain.management.balance

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class AccountBalanceProcessor(private val usersRepo: UsersRepo,
                           private val preferencesManager: PreferencesManager) : BaseProcessor<MyAccountCredit>() {

    override suspend fun validate() {
    }

    override suspend fun process(): NetworkOutcome<MyAccountCredit> {
        // The token and the app language are read from preferences at call time, and the
        // repository's NetworkOutcome is returned to the caller unchanged.
        return usersRepo.getAccountCredit(preferencesManager.currentUser().token, preferencesManager.appLanguage())
    }
}
