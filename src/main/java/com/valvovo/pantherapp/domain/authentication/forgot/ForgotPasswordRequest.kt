/*
 * Request body holding the full phone number read from the country-code picker.
 */
package com.valvovo.pantherapp.domain.authentication.forgot

data class ForgotPasswordRequest(val mobile: String)
