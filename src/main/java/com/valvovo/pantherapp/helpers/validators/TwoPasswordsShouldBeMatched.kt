/*
 * Throws a ResponseErrorException built from the key when the password and its confirmation
 * differ.
 */
package com.valvovo.pantherapp.helpers.validators

import com.valvovo.pantherapp.exceptions.ResponseErrorException
import com.valvovo.pantherapp.network.networkresponses.ErrorResponse

class TwoPasswordsShouldBeMatched
constructor(private val password: String,
            private val confirmPassword: String,
            private val key: String) : BaseValidator {

    override suspend fun orThrow() {
        // The String comparison is exact and case-sensitive, so "abc" against "ABC" throws.
        if (password != confirmPassword)
            throw ResponseErrorException(ErrorResponse(key))
    }
}
