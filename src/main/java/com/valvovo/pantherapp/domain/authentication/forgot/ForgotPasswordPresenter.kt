/*
 * Handles the forgot-password action on the presenter's UI coroutine scope. forgotPassword first
 * checks the country-code picker's validity. If the number is valid, it runs a
 * ForgotPasswordProcessor through NetworkHandler, and the success result goes to the view's
 * goToActivationScreen. If not, it posts an invalid-number message. hydrate launches an empty
 * coroutine, so this screen has nothing to load up front.
 */
package com.valvovo.pantherapp.domain.authentication.forgot

import android.content.Context
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.networkresponses.ErrorResponse
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import com.rilixtech.widget.countrycodepicker.CountryCodePicker
import kotlinx.coroutines.launch

class ForgotPasswordPresenter(
    private val authenticationRepo: AuthenticationRepo,
    private val preferencesManager: PreferencesManager,
    private val context: Context,
    private val forgotPasswordIView: ForgotPasswordIView
) : BasePresenter() {

    override fun hydrate() = coroutineUIScope.launch { }


    fun forgotPassword(countryCodePicker: CountryCodePicker,request:ForgotPasswordRequest) = coroutineUIScope.launch {
        // An invalid picker number stops here, so no processor is built and the repository is
        // never called.
        if(countryCodePicker.isValid) {
            val forgotPasswordProcessor = ForgotPasswordProcessor(authenticationRepo, preferencesManager, request, context)

            NetworkHandler(this@ForgotPasswordPresenter, forgotPasswordProcessor).execute {

                forgotPasswordIView.goToActivationScreen(it)
            }
        }else{
            // The failure is reported through the inherited errorMessage, with a localized message
            // wrapped in an ErrorResponse, and is not thrown.
            errorMessage.postValue(ErrorResponse(context.getString(R.string.invalid_phone_number)))
        }
    }
}
