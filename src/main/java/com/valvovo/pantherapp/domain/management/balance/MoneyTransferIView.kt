/*
 * Callback the transfer presenter fires after a payout request succeeds.
 */
package com.valvovo.pantherapp.domain.management.balance

interface MoneyTransferIView {

    fun moneyTransferSuccess()
}
