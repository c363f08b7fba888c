/*
 * Hosts the package picker screen: a horizontal list of packages, a subscribe button and a skip
 * link. initializeComponents wires the adapter and builds the presenter with this activity as its
 * view and context. It then builds a SubscriptionManager from the presenter's error and success
 * callbacks and hands it back to the presenter. Item taps go to selectPackage and the subscribe
 * button to choosePackage. Both skipping and a completed subscription leave through
 * routeToTheProperScreen.
 */
package com.valvovo.pantherapp.domain.management.subscription

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.network.repos.CommonRepo
import com.valvovo.pantherapp.network.repos.PackagesRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import com.valvovo.pantherapp.utils.SubscriptionManager
import kotlinx.android.synthetic.main.activity_subscription.*

class SubscriptionActivity : BaseActivity(), SubscriptionIView.PackagesItemsListener, SubscriptionIView {
    var presenter: PackagesPresenter? = null
    private var packagesAdapter: PackagesAdapter?= null
    private var subscriptionManager: SubscriptionManager? = null
    private var isFromMySubscription:Boolean = false
    override fun initializeComponents() {

        // Set by start, this flag decides whether leaving the screen just closes it or opens the
        // main screen.
        isFromMySubscription = intent.getBooleanExtra("isFromMySubscription",false)

        // The adapter starts empty, and viewPackages fills it once the presenter has the list.
        packagesAdapter = PackagesAdapter(listOf(), this,this)
        subscriptionsRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        subscriptionsRecycler.adapter = packagesAdapter


        presenter =
            PackagesPresenter(
                CommonRepo(), PackagesRepo(),
                PreferencesManager(this), this, this
            )

        // This must come after the presenter is built, because both callbacks are taken from it.
        subscriptionManager = SubscriptionManager(this, presenter!!.onError, presenter!!.onSubscriptionSuccess)
        presenter?.createSubscriptionManager(subscriptionManager!!)

        // Skipping leaves the screen without buying anything or updating the user's package.
        tvSkip.setOnClickListener {

            routeToTheProperScreen()
        }


        btnSubscribe.setOnClickListener {
            presenter?.choosePackage()
        }
    }

    override fun layoutResource(): Int = R.layout.activity_subscription

    override fun presenter(): BasePresenter? = presenter


    override fun isFullScreen(): Boolean = false


    override fun progressMessage(): String = getString(R.string.please_wait)



    override fun screenToolbar(): Toolbar? = null

    override fun hasToolbar(): Boolean = false

    override fun isBackEnabled(): Boolean = false

    override fun hideInputType(): Boolean = true

    override fun snackBarParentLayout(): View = contentLayout

    override fun onItemClick(position: Int) {

       presenter?.selectPackage(position)
    }

    // Called both by the skip link and by the presenter once the server accepts the chosen
    // package.
    override fun routeToTheProperScreen() {
        if (isFromMySubscription)
        finish()
        else
            MainActivity.start(this@SubscriptionActivity, true)
    }

    override fun viewPackages(packages: List<Package>) {
        packagesAdapter?.updateAll(packages)
    }

    companion object{
        /**
         * willBeFinished clears the existing task so this screen becomes the new root.
         * fromMySubscription defaults to false, which makes leaving open the main screen.
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean,fromMySubscription:Boolean = false) {
            val intent = Intent(appCompactActivity, SubscriptionActivity::class.java)
            intent.putExtra("isFromMySubscription",fromMySubscription)
            if (willBeFinished)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appCompactActivity.startActivity(intent)
        }
    }
}
