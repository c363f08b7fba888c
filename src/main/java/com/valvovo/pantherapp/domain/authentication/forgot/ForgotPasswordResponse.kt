/*
 * Forgot-password result: a code string and a UserToken, passed on to ActivationActivity.
 */
package com.valvovo.pantherapp.domain.authentication.forgot

import com.valvovo.pantherapp.domain.authentication.login.UserToken

data class ForgotPasswordResponse(val code : String, val token: UserToken)
