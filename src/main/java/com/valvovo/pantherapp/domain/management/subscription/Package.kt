/*
 * One subscription package from the repo; selected is mutable UI state, false by default.
 */
package com.valvovo.pantherapp.domain.management.subscription

data class Package(
    val id: Long,
    val name: String,
    val description: String,
    val price: String,
    val android_in_app_purchase_indetifier: String,
    val number_of_followings:Int,
    var selected: Boolean = false,
)
