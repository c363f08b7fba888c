/*
 * Login credentials: identify_id holds the picker's number, plus the password.
 */
package com.valvovo.pantherapp.domain.authentication.login

data class LoginRequest(
    val identify_id: String,
    val password: String
)
