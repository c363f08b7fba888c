/*
 * Holds the three form values that validation and the repository call read.
 */
package com.valvovo.pantherapp.domain.authentication.password

data class EditPasswordRequest(
    val old_password: String,
    val password: String,
    val confirmPassword: String
)
