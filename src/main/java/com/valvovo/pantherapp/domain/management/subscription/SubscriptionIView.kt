/*
 * Contract between the package presenter and its screen, plus the item-tap listener.
 */
package com.valvovo.pantherapp.domain.management.subscription

interface SubscriptionIView {

    interface PackagesItemsListener{
        fun onItemClick(position:Int)
    }

    fun routeToTheProperScreen()

    fun viewPackages(packages:List<Package>)
}
