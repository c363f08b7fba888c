package com.valvovo.pantherapp.domain.authentication.activiation

/**
 * The presenter calls back into the screen through this interface: first when the code is
 * confirmed, then with the routing after the new password is set (the same targets as login).
 */
interface ActivationIView {
    fun showNewPasswordFields()
    fun goToVerificationScreen()
    fun goToHome()
    fun goToTrends()
}
