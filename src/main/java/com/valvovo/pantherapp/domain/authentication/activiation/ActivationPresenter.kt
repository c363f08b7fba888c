/*
 * Drives the reset flow for ActivationActivity in two requests. activate sends the typed code with
 * the forgot-password token; with its result it stores the returned token, publishes the message
 * and reveals the password fields. resetPassword then sends the new password with that stored
 * token. The UserModel that comes back is saved as the logged-in user and decides which screen
 * opens next.
 */
package com.valvovo.pantherapp.domain.authentication.activiation

import android.content.Context
import com.valvovo.pantherapp.domain.authentication.forgot.ForgotPasswordResponse
import com.valvovo.pantherapp.domain.authentication.login.UserModel
import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.authentication.reset.ResetPasswordProcessor
import com.valvovo.pantherapp.domain.authentication.reset.ResetPasswordRequest
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.launch

class ActivationPresenter(
    private val authenticationRepo: AuthenticationRepo,
    private val preferencesManager: PreferencesManager,
    private val context: Context,
    private val activationIView: ActivationIView,
    private val forgotPasswordResponse: ForgotPasswordResponse
) : BasePresenter() {

    /**
     * The token the new password is set with; replaced by the one the confirmed code comes back
     * with.
     */
    private var resetToken: UserToken = forgotPasswordResponse.token

    /**
     * Nothing is loaded when the screen starts.
     */
    override fun hydrate() = coroutineUIScope.launch { }

    fun activate(code: String) = coroutineUIScope.launch {
        // The code request always uses the token from ForgotPasswordResponse, not resetToken, so a
        // second attempt sends the same token as the first.
        val processor = ActivationProcessor(
            authenticationRepo, preferencesManager, forgotPasswordResponse.token,
            ActivationRequest(code), context
        )
        NetworkHandler(this@ActivationPresenter, processor).execute {
            resetToken = it.token
            successMessage.value = it.message
            activationIView.showNewPasswordFields()
        }
    }

    fun resetPassword(request: ResetPasswordRequest) = coroutineUIScope.launch {
        val processor = ResetPasswordProcessor(
            authenticationRepo, preferencesManager, resetToken,
            request, context
        )
        NetworkHandler(this@ActivationPresenter, processor).execute { saveUserDate(it) }
    }

    /**
     * Saves before routing, so the next screen already reads the user and the login status.
     * Example: is_active true with is_selected_trends false goes to trends, and is_active false
     * goes to verification whatever is_selected_trends holds.
     */
    private fun saveUserDate(response: UserModel) {
        preferencesManager.saveUser(response)
        preferencesManager.setLoginStatus(true)
        // Routed as after login: inactive goes to verification, then trends, then home.
        if (response.is_active && response.is_selected_trends)
            activationIView.goToHome()
        else if (response.is_active && !response.is_selected_trends)
            activationIView.goToTrends()
        else
            activationIView.goToVerificationScreen()
    }
}
