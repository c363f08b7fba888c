/*
 * Declares Retrofit calls for shared lookups: listing packages and tags, and replacing the user's
 * tags. Each returns an unexecuted Call, and every method sends the lang header.
 */
package com.valvovo.pantherapp.network.endpoint

import com.valvovo.pantherapp.domain.management.subscription.Package
import com.valvovo.pantherapp.domain.trends.TrendsTag
import com.valvovo.pantherapp.domain.trends.UpdatingUserTrends
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface CommonEndpoint {
    /**
     * Needs no Authorization header, unlike the other two calls here.
     */
    @GET("packages/all")
    fun listPackages(
        @Header("lang") appLanguage: String
    ): Call<List<Package>>

    @GET("tags/all")
    fun listTags(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String
    ): Call<List<TrendsTag>>

    /**
     * Sends the UpdatingUserTrends body as a PUT, and the response is mapped to EmptyResponse.
     */
    @PUT("users/tag/update")
    fun updateTags(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Body request: UpdatingUserTrends
    ): Call<EmptyResponse>
}
