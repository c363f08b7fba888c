/*
 * Loads the account credit when hydrated and pushes it to the view. hydrate launches
 * showAccountCredit in the UI coroutine scope, and that runs an AccountBalanceProcessor through
 * NetworkHandler.
 */
package com.valvovo.pantherapp.domain.management.balance

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AccountBalancePresenter(private val usersRepo: UsersRepo,
                              private val preferencesManager: PreferencesManager,
                              private val accountBalanceIView: AccountBalanceIView) : BasePresenter() {

    override fun hydrate(): Job {
        return coroutineUIScope.launch {
            showAccountCredit()
        }
    }

    /**
     * A new processor is built on each call, so each call reads the current token and language
     * again. The execute block receives the resulting MyAccountCredit.
     */
    suspend fun showAccountCredit() {
        val processor = AccountBalanceProcessor(usersRepo, preferencesManager)
        NetworkHandler(this, processor)
                .execute {
                    accountBalanceIView.showAccountCredit(it)
                }
    }

}
