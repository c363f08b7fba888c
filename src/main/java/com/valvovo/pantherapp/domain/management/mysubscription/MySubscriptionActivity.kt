/*
 * Screen that shows the user's current subscription and offers a button to change packages.
 * `initializeComponents` builds a `MySubscriptionPresenter` with this activity as its view and
 * exposes it through `presenter()`. The presenter loads the subscription and calls back
 * `showCurrentPackage`, which fills four text views from the response and its nested `Package`.
 * Toolbar, back navigation, the snackbar parent and the progress text are supplied to
 * `BaseActivity` through the overrides at the top.
 */
package com.valvovo.pantherapp.domain.management.mysubscription

import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.management.subscription.SubscriptionActivity
import com.valvovo.pantherapp.network.repos.PackagesRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class MySubscriptionActivity : BaseActivity() , MySubscriptionIView {
    override fun layoutResource(): Int = R.layout.activity_my_subscription
    override fun hasToolbar(): Boolean = true
    override fun screenToolbar(): Toolbar? = findViewById(R.id.toolbar)
    override fun hideInputType(): Boolean = true
    override fun isBackEnabled(): Boolean = true
    override fun isFullScreen(): Boolean = false

    /**
     * Stays null until `initializeComponents` assigns it. `presenter()` returns this same field,
     * so before that point it returns null.
     */
    var presenter: MySubscriptionPresenter? = null
    override fun presenter(): BasePresenter? = presenter

    override fun initializeComponents() {
        // A fresh `PackagesRepo` and `PreferencesManager` are created here, and this activity is
        // passed in as the `MySubscriptionIView` that receives the result.
        presenter = MySubscriptionPresenter(PackagesRepo(), PreferencesManager(this), this)

        findViewById<AppCompatButton>(R.id.btnUpdatePackage).setOnClickListener {
            // Opens the package selection screen to change the current subscription.
            SubscriptionActivity.start(this, false, true)
        }
    }

    override fun snackBarParentLayout(): View = findViewById<CoordinatorLayout>(R.id.contentLayout)

    override fun progressMessage(): String = getString(R.string.please_wait)


    /**
     * Called by the presenter with the loaded subscription. Any field missing from the response
     * shows up here as an error, not as an empty view.
     */
    override fun showCurrentPackage(mySubscriptionResponse: MySubscriptionResponse) {
        findViewById<AppCompatTextView>(R.id.subscriptionEndsAt).text = mySubscriptionResponse.subscription_end_date
        findViewById<AppCompatTextView>(R.id.subscriptionPackageName).text = mySubscriptionResponse.package_data.name
        // The `Int` price is passed as a format argument to the `R.string.price` template, not
        // shown as a bare number.
        findViewById<AppCompatTextView>(R.id.tvPrice).text = getString(R.string.price,mySubscriptionResponse.package_data.price)
        // The `Int` count is converted to a `String` because `text` expects a `CharSequence`.
        findViewById<AppCompatTextView>(R.id.subscriptionsRemainingChannel).text = mySubscriptionResponse.remaining_number_of_subscription_channels.toString()
    }
}
