/*
 * Holds the sign-up form fields, and both device fields have defaults so callers may omit them.
 */
package com.valvovo.pantherapp.domain.authentication.register

data class RegisterRequest(
    val username: String,
    val password: String,
    val confirmPassword: String,
    val fullname: String,
    val mobile: String,
    val device_type: String = "android",
    val device_id: String = ""
)
