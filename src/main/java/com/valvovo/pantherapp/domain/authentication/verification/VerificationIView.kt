package com.valvovo.pantherapp.domain.authentication.verification

/**
 * Navigation callbacks the presenter calls once verification succeeds.
 */
interface VerificationIView {
    fun goToTrendsScreen()
    fun goToHomeScreen()
}
