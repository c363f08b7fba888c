package com.valvovo.pantherapp.exceptions

import com.valvovo.pantherapp.network.networkresponses.ErrorResponse

/**
 * Turns a transport failure (no connection, timeout, unreadable body) into the exception that
 * BaseProcessor reports as an error outcome, with the failure's own message.
 */
class ExceptionHandler(throwable: Throwable) {
    val failureException =
        ResponseErrorException(ErrorResponse(throwable.localizedMessage ?: throwable.toString()))
}
