/*
 * Hosts the change-password form. On each button click it copies the old, new and confirmation
 * fields into an EditPasswordRequest and passes it to EditPasswordPresenter. The presenter calls
 * back through PasswordIView, and this activity answers by closing itself. The remaining overrides
 * feed screen settings to BaseActivity.
 */
package com.valvovo.pantherapp.domain.authentication.password

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.helpers.content
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.android.synthetic.main.activity_change_password.*

class ChangePasswordActivity : BaseActivity(), PasswordIView {
    var presenter: EditPasswordPresenter? = null

    override fun initializeComponents() {
        // The activity is passed twice: once as the PasswordIView callback and once as the Context
        // the processor uses for its error strings.
        presenter = EditPasswordPresenter(AuthenticationRepo(), PreferencesManager(this), this, this)
        btnChangePassword.setOnClickListener {
            presenter?.editPassword (
                EditPasswordRequest(
                    old_password = etOldPassword.content(),
                    password = etNewPassword.content(),
                    confirmPassword = etConfirmPassword.content()
                )
            )
        }
    }

    override fun hasToolbar() = true

    override fun hideInputType() = true

    override fun isBackEnabled() = true

    override fun layoutResource() = R.layout.activity_change_password

    // Returns null until initializeComponents has run.
    override fun presenter() = presenter

    override fun progressMessage() = this.getString(R.string.please_wait)

    override fun screenToolbar() = toolbar

    override fun snackBarParentLayout() = contentLayout

    override fun isFullScreen() = false

    override fun goToProfileScreen() {
        finish()
    }
}
