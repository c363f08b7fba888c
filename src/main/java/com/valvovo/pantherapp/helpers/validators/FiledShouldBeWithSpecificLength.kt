/*
 * Fails when the password is shorter than the required length, throwing a ResponseErrorException
 * built from the given key.
 */
package com.valvovo.pantherapp.helpers.validators

import com.valvovo.pantherapp.exceptions.ResponseErrorException
import com.valvovo.pantherapp.network.networkresponses.ErrorResponse

class FiledShouldBeWithSpecificLength
constructor(private val password: String,
            private val filedLength: Int,
            private val key: String) : BaseValidator {

    override suspend fun orThrow() {
        // Only a minimum is enforced: with filedLength 6, a 5-character password throws, while 6
        // or 20 characters pass.
        if (password.length < filedLength)
            throw ResponseErrorException(ErrorResponse(key))
    }
}
