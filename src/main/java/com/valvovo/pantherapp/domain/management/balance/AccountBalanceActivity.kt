/*
 * Shows the current user's account credit and opens the money transfer screen. The activity builds
 * an AccountBalancePresenter with itself as the view. When the presenter is hydrated it fetches
 * the credit and calls showAccountCredit back here, which writes the value into the balance text.
 */
package com.valvovo.pantherapp.domain.management.balance

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class AccountBalanceActivity : BaseActivity(), AccountBalanceIView {

    /**
     * Null until initializeComponents assigns it, and presenter() hands this same reference to the
     * base class.
     */
    var presenter: AccountBalancePresenter? = null

    override fun initializeComponents() {
        presenter = AccountBalancePresenter(UsersRepo(), PreferencesManager(this), this)
        findViewById<AppCompatButton>(R.id.withDrawBalance).setOnClickListener {
            // Passing false keeps this screen in the back stack, so pressing back on the transfer
            // screen returns here.
            MoneyTransferActivity.start(this, false)
        }
    }

    override fun layoutResource(): Int = R.layout.activity_account_balance

    override fun hasToolbar(): Boolean = true

    override fun screenToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun hideInputType(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun snackBarParentLayout(): View = findViewById<CoordinatorLayout>(R.id.contentLayout)

    override fun presenter(): BasePresenter? = presenter

    override fun progressMessage(): String = getString(R.string.please_wait)

    override fun isBackEnabled(): Boolean = true

    override fun showAccountCredit(myAccountCredit: MyAccountCredit) {
        // The credit value is filled into the account_balance_item format string.
        findViewById<AppCompatTextView>(R.id.accountBalance).text = getString(R.string.account_balance_item, myAccountCredit.credit)
    }
}
