/*
 * Callback the balance presenter uses to hand the fetched credit to the screen.
 */
package com.valvovo.pantherapp.domain.management.balance

interface AccountBalanceIView {

    fun showAccountCredit(myAccountCredit: MyAccountCredit)
}
