/*
 * Holds one account credit amount, stored as a whole-number `Int`.
 */
package com.valvovo.pantherapp.domain.management.balance

data class MyAccountCredit(
    val credit: Int
)
