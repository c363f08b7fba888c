package com.valvovo.pantherapp.exceptions

import com.valvovo.pantherapp.network.networkresponses.ErrorResponse

/**
 * Carries the error that a validator or the API gave, so BaseProcessor can turn it into an outcome.
 */
class ResponseErrorException(errorResponse: ErrorResponse) : Exception(errorResponse.message) {
    val errorModel: ErrorResponse = errorResponse
}
