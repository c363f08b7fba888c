/*
 * Runs the forgot-password screen. It gives BaseActivity the layout, toolbar, progress text and
 * snackbar parent, and builds a ForgotPasswordPresenter in initializeComponents. When Send is
 * tapped, it wraps the picker's full number in a ForgotPasswordRequest and hands that to the
 * presenter. When the request succeeds, the presenter calls goToActivationScreen with the
 * response, which opens ActivationActivity.
 */
package com.valvovo.pantherapp.domain.authentication.forgot

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.activiation.ActivationActivity
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.android.synthetic.main.activity_forgot_password.*

class ForgotPasswordActivity : BaseActivity(), ForgotPasswordIView {

    // This stays null until initializeComponents runs, so presenter() returns null before then and
    // the click handler uses a safe call.
    var presenter: ForgotPasswordPresenter? = null

    override fun layoutResource(): Int {
        return R.layout.activity_forgot_password
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun screenToolbar(): Toolbar? {
        return toolbar
    }

    override fun progressMessage(): String {
        return getString(R.string.please_wait)
    }

    override fun snackBarParentLayout(): View {
        return contentLayout
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun initializeComponents() {
        // The activity is passed twice, once as the Context for strings and preferences and once
        // as the ForgotPasswordIView callback.
        presenter = ForgotPasswordPresenter(AuthenticationRepo(), PreferencesManager(this), this, this)

        // Ties the picker to etMobile so that the picker's number and isValid reflect the typed
        // digits plus the chosen country code.
        countryCode.registerPhoneNumberTextView(etMobile)
        btnSend.setOnClickListener {

            // The number is read at click time and is not checked here; the presenter checks
            // countryCode.isValid before sending anything.
            val number: String = countryCode.number

            val model = ForgotPasswordRequest(number)

           presenter?.forgotPassword(countryCode,model)

        }
    }


    override fun presenter(): BasePresenter? {
        return presenter
    }

    override fun goToActivationScreen(forgotPasswordResponse: ForgotPasswordResponse) {
        ActivationActivity.start(this, false, forgotPasswordResponse)
    }
    override fun isFullScreen() = false

    companion object {
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean) {
            val intent = Intent(appCompactActivity, ForgotPasswordActivity::class.java)
            // With these flags the new screen starts in a fresh task and every activity already in
            // the back stack is cleared.
            if (willBeFinished) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appCompactActivity.startActivity(intent)
        }
    }
}
