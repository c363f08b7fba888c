/*
 * Pairs a success flag with the optional parsed body and the error details of one request.
 */
package com.valvovo.pantherapp.network.networkresponses

data class NetworkOutcome<out T>(
   val isRequestSuccess: Boolean,
   val responseBody: T?,
   val errorResponse: ErrorResponse
)
