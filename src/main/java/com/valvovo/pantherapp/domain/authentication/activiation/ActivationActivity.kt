/*
 * Runs the two-step password reset screen: the user first types a code, then a new password and
 * its confirmation. The ForgotPasswordResponse arrives as JSON in the "data" extra. intentExtra
 * parses it once, and it is handed to ActivationPresenter along with the repo and preferences.
 * Button taps only forward the typed input to the presenter. The presenter calls back through
 * ActivationIView to swap the visible layout and, after the password is set, to open verification,
 * trends or home.
 */
package com.valvovo.pantherapp.domain.authentication.activiation

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.forgot.ForgotPasswordResponse
import com.valvovo.pantherapp.domain.authentication.forgot.toJson
import com.valvovo.pantherapp.domain.authentication.reset.ResetPasswordRequest
import com.valvovo.pantherapp.domain.authentication.verification.VerificationActivity
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.domain.trends.TrendsActivity
import com.valvovo.pantherapp.helpers.content
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.android.synthetic.main.activity_activation.*

class ActivationActivity : BaseActivity(), ActivationIView {

    // Built in initializeComponents and null before that, so the click handlers and presenter()
    // reach it through safe calls.
    var presenter: ActivationPresenter? = null

    override fun layoutResource(): Int = R.layout.activity_activation

    override fun hasToolbar(): Boolean = true

    override fun screenToolbar(): Toolbar? = toolbar

    override fun progressMessage(): String = getString(R.string.please_wait)

    override fun snackBarParentLayout(): View = contentLayout

    override fun isBackEnabled(): Boolean = true

    override fun hideInputType(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun presenter(): BasePresenter? = presenter

    override fun initializeComponents() {
        // The activity is passed both as Context and as ActivationIView. intentExtra must parse
        // here because the presenter keeps the parsed token for the code request.
        presenter = ActivationPresenter(AuthenticationRepo(), PreferencesManager(this), this, this, intentExtra())

        btnVerify.setOnClickListener {
            presenter?.activate(activationCode.content())
        }
        btnChangePassword.setOnClickListener {
            presenter?.resetPassword(
                ResetPasswordRequest(
                    password = etNewPassword.content(),
                    confirmPassword = etConfirmPassword.content()
                )
            )
        }
    }

    private fun intentExtra(): ForgotPasswordResponse {
        // Reads back the JSON that start stores under the same "data" key; the two keys must stay
        // equal for the extra to be found.
        return Gson().fromJson(intent.getStringExtra("data"), ForgotPasswordResponse::class.java)
    }

    // The code is confirmed: the code step gives way to the new password step.
    override fun showNewPasswordFields() {
        codeLayout.visibility = View.GONE
        passwordLayout.visibility = View.VISIBLE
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

    companion object {
        /**
         * Passing true adds CLEAR_TOP, NEW_TASK and CLEAR_TASK, so the new screen starts a fresh
         * task and the screens behind it are gone from back navigation.
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean, forgotPasswordResponse: ForgotPasswordResponse) {
            val intent = Intent(appCompactActivity, ActivationActivity::class.java)
            intent.putExtra("data", forgotPasswordResponse.toJson())
            if (willBeFinished) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appCompactActivity.startActivity(intent)
        }
    }
}
