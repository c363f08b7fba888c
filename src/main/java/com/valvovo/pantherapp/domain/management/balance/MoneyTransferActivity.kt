/*
 * Lets the user submit a payout request to the account typed into the etPayPalAccount field. The
 * button hands the field's text to MoneyTransferPresenter, which runs the request. On success the
 * presenter calls moneyTransferSuccess here, which empties the field. Other screens open this one
 * through start.
 */
package com.valvovo.pantherapp.domain.management.balance

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.textfield.TextInputEditText
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class MoneyTransferActivity : BaseActivity(), MoneyTransferIView {

    /**
     * Null until initializeComponents assigns it, and presenter() returns this same reference.
     */
    var presenter: MoneyTransferPresenter? = null

    override fun initializeComponents() {
        // The activity is passed twice: once as the view that gets the success callback, and once
        // as the Context used to look up strings.
        presenter = MoneyTransferPresenter(UsersRepo(), PreferencesManager(this), this, this)
        findViewById<AppCompatButton>(R.id.requestYourMoney).setOnClickListener {
            // The text is read when the button is tapped and passed on as it is, with no trimming
            // or check here.
            presenter?.requestMoney(findViewById<TextInputEditText>(R.id.etPayPalAccount).text.toString())
        }
    }

    override fun layoutResource(): Int = R.layout.activity_money_transfer

    override fun hasToolbar(): Boolean = true

    override fun screenToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun hideInputType(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun snackBarParentLayout(): View = findViewById<CoordinatorLayout>(R.id.contentLayout)

    override fun presenter(): BasePresenter? = presenter

    override fun progressMessage(): String = getString(R.string.please_wait)

    override fun isBackEnabled(): Boolean = true

    override fun moneyTransferSuccess() {
        findViewById<TextInputEditText>(R.id.etPayPalAccount).setText("")
    }

    companion object {
        /**
         * When willBeFinished is true, NEW_TASK together with CLEAR_TASK removes the existing
         * task, so this screen becomes the task's root and back leaves the app from it. When it is
         * false, the screen is simply pushed onto the current stack.
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean) {
            val intent = Intent(appCompactActivity, MoneyTransferActivity::class.java)
            if (willBeFinished)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appCompactActivity.startActivity(intent)
        }
    }
}
