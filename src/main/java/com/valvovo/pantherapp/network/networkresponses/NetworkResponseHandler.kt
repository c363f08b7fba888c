/*
 * Bridges Retrofit's callback API into coroutines: the extension enqueues the call and suspends
 * until a callback resumes it. Responses with codes 200 to 299 resume with a NetworkOutcome, while
 * other codes and transport failures resume with exceptions. As a result, every returned outcome
 * has isRequestSuccess set to true.
 */
package com.valvovo.pantherapp.network.networkresponses

import com.valvovo.pantherapp.exceptions.ExceptionHandler
import com.valvovo.pantherapp.exceptions.ResponseErrorException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

suspend fun <T> Call<T>.getNetworkResponse(): NetworkOutcome<T> {

   // suspendCoroutine hands over a continuation that must be resumed exactly once, and each
   // callback path resumes it a single time.
   return suspendCoroutine { continuation: Continuation<NetworkOutcome<T>> ->

      enqueue(object : Callback<T> {
         override fun onResponse(call: Call<T>?, response: Response<T>) {
            if (response.isSuccessful) {
               continuation.resume(
                  NetworkOutcome(
                        isRequestSuccess = true,
                        responseBody = response.body(),
                        errorResponse = ErrorResponse()
                  )
               )
            } else {

               // A missing error body and an unparseable one both fall back to a default
               // ErrorResponse.
               val errorResponse =
                  response.errorBody()?.let { ErrorResponseConverter.parseError(it) }
                        ?: ErrorResponse()

               // Both branches throw the same exception type carrying the parsed error, so a 404
               // and a 500 reach the caller alike.
               when (response.code()) {
                  400, 401, 404, 409 -> {
                     continuation.resumeWithException(
                        ResponseErrorException(
                              errorResponse = errorResponse
                        )
                     )

                  }
                  else -> {
                     continuation.resumeWithException(ResponseErrorException(errorResponse))
                  }
               }
            }

         }

         override fun onFailure(call: Call<T>, t: Throwable) {
            // Timeouts and other I/O failures are turned into ExceptionHandler's failureException
            // before the coroutine resumes.
            continuation.resumeWithException(ExceptionHandler(t).failureException)
         }
      })
   }
}
