package com.valvovo.pantherapp.domain.authentication.reset

/**
 * The new password, sent after the code is confirmed.
 */
data class ResetPasswordRequest(
    val password: String,
    val confirmPassword: String
)
