/*
 * Registration screen: on button press it builds a RegisterRequest from the form fields and hands
 * it to RegisterPresenter. The presenter is created in initializeComponents along with its repo
 * and preferences. The activity also implements RegisterIView, so goToVerification opens
 * VerificationActivity, while the terms and login links open other screens. The presenter field
 * starts null and is only filled once initializeComponents runs.
 */
package com.valvovo.pantherapp.domain.authentication.register

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.login.LoginActivity
import com.valvovo.pantherapp.domain.authentication.verification.VerificationActivity
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.management.terms.TermsAndConditionsActivity
import com.valvovo.pantherapp.helpers.content
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import com.rilixtech.widget.countrycodepicker.CountryCodePicker

class RegisterActivity : BaseActivity(), RegisterIView {

    /**
     * Null until initializeComponents runs; presenter() hands this same reference to BaseActivity,
     * and the register click reaches it through a safe call.
     */
    var presenter: RegisterPresenter? = null

    override fun layoutResource(): Int {
        return R.layout.activity_regitster
    }

    override fun snackBarParentLayout(): View? {
        return findViewById<ConstraintLayout>(R.id.contentLayout)
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean = false

    override fun screenToolbar(): Toolbar? {
        return null
    }

    override fun presenter(): BasePresenter? {
        return presenter
    }

    override fun progressMessage(): String? {
        return getString(R.string.register_user)
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun initializeComponents() {

        // The presenter gets this activity twice, as Context and as RegisterIView, so callbacks to
        // RegisterIView arrive at goToVerification below.
        presenter = RegisterPresenter(
            authenticationRepo = AuthenticationRepo(),
            preferencesManager = PreferencesManager(this),
            context = this,
            registerIView = this
        )

        // Binds the mobile edit text to the picker, so the picker's number property read on submit
        // comes from what was typed there.
        findViewById<CountryCodePicker>(R.id.countryCode)
            .registerPhoneNumberTextView(findViewById<AppCompatEditText>(R.id.etMobile))

        findViewById<AppCompatButton>(R.id.btnRegister)
            .setOnClickListener {

                // Fields are read fresh on every click, so the request matches the form at that
                // moment; no checks are done here before it is sent.
                val registerRequest = RegisterRequest(
                    username = findViewById<TextInputEditText>(R.id.etUsername).content(),
                    password = findViewById<TextInputEditText>(R.id.etPassword).content(),
                    confirmPassword = findViewById<TextInputEditText>(R.id.etConfirmPassword).content(),
                    fullname = findViewById<TextInputEditText>(R.id.etFullName).content(),
                    mobile = findViewById<CountryCodePicker>(R.id.countryCode).number
                )

                // The picker itself is passed as well, so the presenter receives it alongside the
                // request.
                presenter?.register(
                    countryCodePicker = findViewById(R.id.countryCode),
                    registerRequest = registerRequest
                )

            }

        findViewById<AppCompatTextView>(R.id.tvTerms)
            .setOnClickListener {
                startActivity(Intent(this, TermsAndConditionsActivity::class.java))
            }

        findViewById<AppCompatTextView>(R.id.tvLogin)
            .setOnClickListener {
                LoginActivity.start(this, true)
            }

    }

    override fun goToVerification() {
        VerificationActivity.start(this, true)
    }

    companion object {

        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean) {
            val intent = Intent(appCompactActivity, RegisterActivity::class.java)
            // With willBeFinished, CLEAR_TASK plus NEW_TASK empties the current task, so
            // RegisterActivity starts as its only activity and Back cannot return to the caller.
            // Without the flag the caller stays on the back stack.
            if (willBeFinished) {
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
            appCompactActivity.startActivity(intent)
        }

    }

}
