/*
 * Rejects an empty value for the given key by throwing a ResponseErrorException that wraps an
 * ErrorResponse built from that key.
 */
package com.valvovo.pantherapp.helpers.validators

import com.valvovo.pantherapp.exceptions.ResponseErrorException
import com.valvovo.pantherapp.network.networkresponses.ErrorResponse

class ShouldBePresent<T> constructor (private val value: T,
                                      private val key: String) : BaseValidator {
    override suspend fun orThrow() {
        // Null matches none of the typed branches, so it falls to else and throws. A blank String
        // such as "  " fails, and a numeric zero fails. Any other type, such as Boolean or Short,
        // fails only when null.
        when (value) {
            is Int -> {
                if (value == 0)
                    throw ResponseErrorException(ErrorResponse(key))
            }
            is String -> {
                if (value.isBlank())
                    throw ResponseErrorException(ErrorResponse(key))
            }
            is Long -> {
                if (value == 0L)
                    throw ResponseErrorException(ErrorResponse(key))
            }
            is Double, is Float -> {
                // Floats are widened before comparing, so 0f and -0.0 both throw, while NaN passes
                // because it never equals 0.0.
                if ((value as Number).toDouble() == 0.0)
                    throw ResponseErrorException(ErrorResponse(key))
            }
            else -> {
                if (value == null)
                    throw ResponseErrorException(ErrorResponse(key))
            }
        }
    }
}
