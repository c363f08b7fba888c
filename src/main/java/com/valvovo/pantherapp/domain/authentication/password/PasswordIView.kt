/*
 * Lets the presenter close the change-password screen without depending on the activity class.
 */
package com.valvovo.pantherapp.domain.authentication.password

interface PasswordIView {
    fun goToProfileScreen()
}
