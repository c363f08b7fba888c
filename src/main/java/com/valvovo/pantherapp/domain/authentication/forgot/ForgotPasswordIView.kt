/*
 * Callback the presenter uses to give the screen a successful forgot-password response.
 */
package com.valvovo.pantherapp.domain.authentication.forgot

interface ForgotPasswordIView{


    fun goToActivationScreen(forgotPasswordResponse: ForgotPasswordResponse)
}
