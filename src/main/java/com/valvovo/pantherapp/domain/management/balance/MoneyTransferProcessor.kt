/*
 * Asks the server to pay out money to a PayPal account for the stored user. `validate` checks that
 * the account string is present, with a localized error message taken from the given `Context`.
 * `process` then sends the request through `UsersRepo`, using the saved user's token and the app
 * language. The result is a `NetworkOutcome<EmptyResponse>`, so only whether the call succeeded
 * matters to callers.
 */
package com.valvovo.pantherapp.domain.management.balance

import android.content.Context

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.helpers.validators.ShouldBePresent
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class MoneyTransferProcessor(private val usersRepo: UsersRepo,
                             private val preferencesManager: PreferencesManager,
                             private val payPalAccount: String,
                             private val context: Context) : BaseProcessor<EmptyResponse>() {
    override suspend fun validate() {
        // The message comes from string resources, so the error text follows the language of the
        // `Context`'s resources.
        ShouldBePresent(payPalAccount, context.getString(R.string.paypal_account_is_missing)).orThrow()
    }

    override suspend fun process(): NetworkOutcome<EmptyResponse> {
        // The token and language are read from `PreferencesManager` on each call, so whoever is
        // logged in at that moment is charged.
        val user = preferencesManager.currentUser()
        return usersRepo.requestMoney(user.token, preferencesManager.appLanguage(), payPalAccount)
    }
}
