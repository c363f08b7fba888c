/*
 * Drives login on coroutineUIScope. If the picker rejects the number, an invalid-number
 * ErrorResponse is posted to errorMessage and nothing is sent. Otherwise a LoginProcessor is run
 * through NetworkHandler, whose success callback saves the returned user. That callback then
 * chooses the next screen through LoginIView.
 */
package com.valvovo.pantherapp.domain.authentication.login

import android.content.Context

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.networkresponses.ErrorResponse
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import com.rilixtech.widget.countrycodepicker.CountryCodePicker

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginPresenter(
    private val authenticationRepo: AuthenticationRepo,
    private val preferencesManager: PreferencesManager,
    private val context: Context,
    private val loginIView: LoginIView
) : BasePresenter() {
    /**
     * Login has no data to preload, so hydrate launches an empty job.
     */
    override fun hydrate(): Job {
        return coroutineUIScope.launch {

        }
    }


    fun login(
        countryCodePicker: CountryCodePicker,
        loginRequest: LoginRequest
    ) = coroutineUIScope.launch {
        if (countryCodePicker.isValid) {
            val processor =
                LoginProcessor(authenticationRepo, preferencesManager, loginRequest, context)
            NetworkHandler(this@LoginPresenter, processor).execute { saveUserDate(it) }
        } else
            errorMessage.postValue(ErrorResponse(context.getString(R.string.invalid_phone_number)))
    }

    /**
     * Routing depends on is_active and is_selected_trends. If both are true, the user goes home.
     * If is_active is true and is_selected_trends is false, the user goes to trends. If is_active
     * is false, the user goes to verification whatever is_selected_trends holds. The user is saved
     * before any navigation.
     */
    private fun saveUserDate(response: UserModel) {
        preferencesManager.saveUser(response)
        if (response.is_active && response.is_selected_trends)
            loginIView.goToHome()
        else if (response.is_active && !response.is_selected_trends)
            loginIView.goToTrends()
        else
            loginIView.goToVerificationScreen()
    }
}
