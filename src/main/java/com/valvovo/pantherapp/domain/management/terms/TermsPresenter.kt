/*
 * Loads the terms when the presenter is hydrated. hydrate launches showTerms in coroutineUIScope.
 * showTerms runs a fresh TermsProcessor through a NetworkHandler and passes the resulting
 * TermsModel on to the view.
 */
package com.valvovo.pantherapp.domain.management.terms

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.SettingsRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TermsPresenter(
    private val settingsRepo: SettingsRepo,
    private val preferencesManager: PreferencesManager,
    private val termsIView: TermsIView
) : BasePresenter() {

    override fun hydrate(): Job = coroutineUIScope.launch {
        showTerms()
    }

    suspend fun showTerms() {
        val processor = TermsProcessor(settingsRepo, preferencesManager)
        // The lambda receives the processor's TermsModel and only forwards it to the view.
        NetworkHandler(this, processor).execute {
            termsIView.showTerms(it)
        }
    }
}
