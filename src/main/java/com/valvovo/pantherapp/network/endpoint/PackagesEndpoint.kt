/*
 * Declares Retrofit calls to change and to read the user's subscription package, both authorized
 * with the caller's token.
 */
package com.valvovo.pantherapp.network.endpoint

import com.valvovo.pantherapp.domain.management.mysubscription.MySubscriptionResponse
import com.valvovo.pantherapp.domain.management.subscription.UserPackage
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface PackagesEndpoint {
    /**
     * Sends the chosen UserPackage as the PUT body and maps the response to EmptyResponse.
     */
    @PUT("users/package/update")
    fun updateUserPackage(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Body userPackage: UserPackage
    ): Call<EmptyResponse>

    /**
     * Reads the current package and returns a MySubscriptionResponse rather than a Package.
     */
    @GET("users/package/show")
    fun viewCurrentPackage(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String
    ): Call<MySubscriptionResponse>
}
