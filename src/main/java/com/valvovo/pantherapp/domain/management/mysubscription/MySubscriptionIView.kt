package com.valvovo.pantherapp.domain.management.mysubscription

/**
 * Implemented by the screen and called by the presenter once the subscription has loaded.
 */
interface MySubscriptionIView {
    fun showCurrentPackage(mySubscriptionResponse: MySubscriptionResponse)
}
