/*
 * Shows the terms-and-conditions screen. It builds a TermsPresenter that uses a SettingsRepo, a
 * PreferencesManager and this activity as its TermsIView, and gives that presenter to BaseActivity
 * through presenter(). The text of each TermsModel the presenter delivers goes into tvTerms. The
 * other overrides give BaseActivity its layout, toolbar, snackbar parent, progress text and back
 * behaviour.
 */
package com.valvovo.pantherapp.domain.management.terms

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.network.repos.SettingsRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class TermsAndConditionsActivity : BaseActivity(), TermsIView {

    /**
     * Null until initializeComponents assigns it; presenter() returns whatever this holds at the
     * moment it is called.
     */
    var presenter: TermsPresenter? = null

    override fun initializeComponents() {
        /*INIT PRESENTER*/

        presenter = TermsPresenter(SettingsRepo(), PreferencesManager(this), this)
    }

    override fun screenToolbar(): Toolbar? {
        return findViewById(R.id.toolbar)
    }

    override fun layoutResource(): Int {
        return R.layout.activity_treams_and_conditions
    }

    override fun snackBarParentLayout(): View = findViewById<CoordinatorLayout>(R.id.contentLayout)

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun presenter(): BasePresenter? = presenter

    override fun progressMessage(): String {
        return getString(R.string.please_wait)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun showTerms(termsModel: TermsModel) {
        // The view is looked up on every call, so the layout from layoutResource must already be
        // set; a repeated call just replaces the text.
        val tvTerms = findViewById<AppCompatTextView>(R.id.tvTerms)
        tvTerms.text = termsModel.content
    }
}
