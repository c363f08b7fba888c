/*
 * Shows a support screen where the user types a message and sends it. A button click wraps the
 * text in a ContactUsModel and passes it to ContactUsPresenter. The presenter runs the request and
 * calls contactUsSuccess back on this activity, which clears the field. The other overrides give
 * the base activity its layout, toolbar, snackbar parent, progress text and presenter.
 */
package com.valvovo.pantherapp.domain.management.support

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.helpers.content
import com.valvovo.pantherapp.network.repos.SettingsRepo
import com.valvovo.pantherapp.utils.PreferencesManager

import kotlinx.android.synthetic.main.activity_contact_us.*

class ContactUsActivity : BaseActivity(), ContactUsIView {

    companion object {
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean) {
            val intent = Intent(appCompactActivity, ContactUsActivity::class.java)
            // When willBeFinished is true, the new screen starts in a fresh task and the caller's
            // task is cleared, so Back does not return to the caller.
            if (willBeFinished)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appCompactActivity.startActivity(intent)
        }
    }

    var presenter: ContactUsPresenter? = null


    override fun initializeComponents() {
        // The presenter is built here, so presenter() returns null until initializeComponents has
        // run. The activity serves as both the Context and the view.
        presenter = ContactUsPresenter(SettingsRepo(), PreferencesManager(this), this, this)
        btnContactUS.setOnClickListener {
            val message = etMessage.content()
            val contactUsModel = ContactUsModel(message)
            presenter?.contactUs(contactUsModel)
        }

    }

    override fun screenToolbar(): Toolbar {
        return toolbar
    }

    override fun layoutResource(): Int = R.layout.activity_contact_us

    override fun hasToolbar(): Boolean = true

    override fun snackBarParentLayout(): View = contentLayout

    override fun presenter(): BasePresenter? = presenter

    override fun progressMessage(): String = getString(R.string.please_wait)

    override fun isFullScreen(): Boolean = false

    override fun isBackEnabled(): Boolean = true

    // This is called from the presenter's success block, after the success message is set.
    override fun contactUsSuccess() {
        etMessage.setText("")
    }

    override fun hideInputType(): Boolean = true

}
