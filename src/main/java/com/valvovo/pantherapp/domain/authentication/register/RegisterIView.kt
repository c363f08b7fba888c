/*
 * Callback contract RegisterActivity implements to be sent to verification.
 */
package com.valvovo.pantherapp.domain.authentication.register

interface RegisterIView {

    fun goToVerification()

}
