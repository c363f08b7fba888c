/*
 * Parses an error body into an ErrorResponse using the Gson converter registered on
 * NetworkApiClient's Retrofit. It never throws: a conversion failure or a null result both yield a
 * default ErrorResponse.
 */
package com.valvovo.pantherapp.network.networkresponses

import com.valvovo.pantherapp.network.networkclients.NetworkApiClient

import okhttp3.ResponseBody

object ErrorResponseConverter {

    fun parseError(errorBody: ResponseBody): ErrorResponse {
        var error: ErrorResponse? = null
        try {
            val converter = NetworkApiClient.getApiClient().responseBodyConverter<ErrorResponse>(
                ErrorResponse::class.java,
                arrayOfNulls<Annotation>(0)
            )
            error = converter.convert(errorBody)
        } catch (e: Throwable) {
            error = ErrorResponse()
        }
        if (error == null) {
            return ErrorResponse()
        }
        return error
    }

}
