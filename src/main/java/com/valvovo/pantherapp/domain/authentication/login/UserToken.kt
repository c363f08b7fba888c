/*
 * Token type and value, empty by default; authToken joins them.
 */
package com.valvovo.pantherapp.domain.authentication.login

data class UserToken(
    val token_type: String = "",
    val access_token: String = ""
)
