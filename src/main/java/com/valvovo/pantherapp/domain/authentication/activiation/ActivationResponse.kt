package com.valvovo.pantherapp.domain.authentication.activiation

import com.valvovo.pantherapp.domain.authentication.login.UserToken

/**
 * The token stays the one sent with the request; it is the one the new password is set with.
 */
data class ActivationResponse(
    val message: String = "",
    val token: UserToken = UserToken()
)
