/*
 * Runs the screen where the user types a verification code. The verify button passes the code to
 * VerificationPresenter, which calls back into this activity through goToHomeScreen or
 * goToTrendsScreen to move on. The remaining overrides supply the base activity with the layout,
 * toolbar, snackbar parent, presenter and progress text it asks for.
 */
package com.valvovo.pantherapp.domain.authentication.verification

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.domain.trends.TrendsActivity
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

import kotlinx.android.synthetic.main.activity_verifiction.*

class VerificationActivity : BaseActivity(), VerificationIView {

    var presenter: VerificationPresenter? = null

    override fun initializeComponents() {
        // The activity passes itself twice, once as the Context the presenter needs for strings
        // and stored preferences and once as its navigation view.
        presenter = VerificationPresenter(AuthenticationRepo(), PreferencesManager(this), this, this)
        btnVerify.setOnClickListener {
            // The raw field text goes through untrimmed; emptiness and length are checked later in
            // VerificationProcessor, not here.
            presenter?.verifyUser(verificationCode.text.toString())

        }
    }

    override fun screenToolbar() = toolbar
    override fun snackBarParentLayout() = contentLayout
    override fun presenter() = presenter
    override fun hasToolbar() = true
    override fun progressMessage() = getString(R.string.please_wait)

    override fun layoutResource() = R.layout.activity_verifiction

    companion object {
        /**
         * With willBeFinished true, CLEAR_TASK together with NEW_TASK empties the existing task,
         * so this screen becomes its only activity and back cannot return to the caller; with
         * false it is pushed on top of the caller.
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean) {
            val intent = Intent(appCompactActivity, VerificationActivity::class.java)

            if (willBeFinished) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            appCompactActivity.startActivity(intent)
        }
    }

    // Both navigation methods pass true to the target's start method, matching the flag this class
    // uses to clear the task.
    override fun goToTrendsScreen() {
        TrendsActivity.start(this, true)
    }

    override fun goToHomeScreen() {
        MainActivity.start(this, true)
    }

    //region ==================== IView ==================

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean = true

    override fun isFullScreen(): Boolean = false

    //endregion ==================== IView ==================
}
