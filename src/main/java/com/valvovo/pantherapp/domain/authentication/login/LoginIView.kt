/*
 * Navigation callbacks the presenter calls after a successful login.
 */
package com.valvovo.pantherapp.domain.authentication.login

interface LoginIView{
    fun goToVerificationScreen()
    fun goToHome()
    fun goToTrends()
}
