package com.valvovo.pantherapp.domain.authentication.activiation

/**
 * The code the user typed; the user is known from the token of ForgotPasswordResponse.
 */
data class ActivationRequest(val code: String)
