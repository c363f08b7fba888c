/*
 * Contract for a check that returns normally when valid and throws otherwise.
 */
package com.valvovo.pantherapp.helpers.validators

interface BaseValidator {
    suspend fun orThrow()
}
