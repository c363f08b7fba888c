/*
 * Turns a ForgotPasswordResponse into a JSON string using a new Gson instance.
 */
package com.valvovo.pantherapp.domain.authentication.forgot

import com.google.gson.Gson

fun ForgotPasswordResponse.toJson() = Gson().toJson(this)
