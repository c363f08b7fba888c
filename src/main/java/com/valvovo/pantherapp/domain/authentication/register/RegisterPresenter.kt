/*
 * Runs sign-up from the register screen. register first checks the phone number on the
 * CountryCodePicker. If it is valid, a NetworkHandler runs a RegisterProcessor built from the
 * request, and the UserModel it returns goes to saveUserDate. That method stores the user and
 * sends the view to verification. If the number is not valid, an ErrorResponse is posted to
 * errorMessage and no request is made.
 */
package com.valvovo.pantherapp.domain.authentication.register

import android.content.Context

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.login.UserModel
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.networkresponses.ErrorResponse
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import com.rilixtech.widget.countrycodepicker.CountryCodePicker

import kotlinx.coroutines.launch

class RegisterPresenter(
    val authenticationRepo: AuthenticationRepo,
    val preferencesManager: PreferencesManager,
    val context: Context,
    private val registerIView: RegisterIView
) : BasePresenter() {

    override fun hydrate() = coroutineUIScope.launch {
        // Nothing to load when the screen starts
    }

    fun register(countryCodePicker: CountryCodePicker, registerRequest: RegisterRequest) = coroutineUIScope.launch {
        // The picker is checked before the processor is built, so an invalid number never reaches
        // field validation or the repo.
        if (countryCodePicker.isValid) {
            NetworkHandler(
                basePresenter = this@RegisterPresenter,
                baseProcessor = RegisterProcessor(
                    authenticationRepo = authenticationRepo,
                    preferencesManager = preferencesManager,
                    context = context,
                    request = registerRequest
                )
            ).execute {
                saveUserDate(it)
            }
        } else {
            // The message comes from a string resource, so it follows the app's current locale.
            errorMessage.postValue(ErrorResponse(context.getString(R.string.invalid_phone_number)))
        }
    }

    /**
     * The user is saved before the view is told to navigate, so the stored user is in place when
     * verification starts.
     */
    fun saveUserDate(response: UserModel) {
        preferencesManager.saveUser(response)
        registerIView.goToVerification()
    }
}
