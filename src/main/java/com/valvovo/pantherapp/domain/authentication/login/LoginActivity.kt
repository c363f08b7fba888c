/*
 * Runs the login screen. The base-activity hooks turn off the toolbar, back navigation and full
 * screen, and report progress with the logging-in string. initializeComponents creates the
 * LoginPresenter, links the country-code picker to the mobile field and wires the buttons. A login
 * tap builds a LoginRequest from the picker's number and the password, then hands it to the
 * presenter. The presenter answers through the LoginIView methods, and each one starts home,
 * trends or verification with true. presenter stays null until initializeComponents runs, so
 * presenter() returns null before that.
 */
package com.valvovo.pantherapp.domain.authentication.login

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.forgot.ForgotPasswordActivity
import com.valvovo.pantherapp.domain.authentication.register.RegisterActivity
import com.valvovo.pantherapp.domain.authentication.verification.VerificationActivity
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.domain.trends.TrendsActivity
import com.valvovo.pantherapp.helpers.content
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), LoginIView {
    override fun screenToolbar(): Toolbar? = null

    override fun snackBarParentLayout(): View = contentLayout

    override fun hasToolbar(): Boolean = false

    override fun isBackEnabled(): Boolean = false

    override fun isFullScreen(): Boolean = false

    override fun hideInputType(): Boolean = true

    override fun layoutResource(): Int = R.layout.activity_login

    override fun progressMessage(): String = getString(R.string.logging_in)

    var presenter: LoginPresenter? = null

    companion object {
        /**
         * When willBeFinished is true, CLEAR_TASK together with NEW_TASK clears the existing task,
         * so login becomes its only screen and back cannot return past it. When it is false, the
         * new screen is simply pushed on the back stack.
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean) {
            val intent = Intent(appCompactActivity, LoginActivity::class.java)
            if (willBeFinished)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appCompactActivity.startActivity(intent)
        }
    }

    override fun presenter(): BasePresenter? = presenter

    override fun initializeComponents() {
        presenter =
            LoginPresenter(
                AuthenticationRepo(),
                PreferencesManager(this),
                this, this
            )
        // After this link, countryCode.number reflects what is typed in etMobile, and the click
        // handler reads the number from it.
        countryCode.registerPhoneNumberTextView(findViewById(R.id.etMobile))

        btnLogin.setOnClickListener {
            val requestData = LoginRequest(
                identify_id = countryCode.number,
                password = etPassword.content()
            )
            // The request is built even for a malformed number, because the presenter checks the
            // picker's validity before any network call.
            presenter?.login(countryCodePicker = countryCode, loginRequest = requestData)
        }

        tvForgotPassword.setOnClickListener {
            // Passes false here, while every post-login navigation below passes true.
            ForgotPasswordActivity.start(this, false)
        }
        goToRegister.setOnClickListener {
            RegisterActivity.start(this, false)
        }
    }

    override fun goToVerificationScreen() {
        VerificationActivity.start(this, true)

    }

    override fun goToHome() {
        MainActivity.start(this, true)
    }

    override fun goToTrends() {
        TrendsActivity.start(this, true)
    }


}
