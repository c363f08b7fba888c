/*
 * Declares Retrofit calls for following and unfollowing users, reading channels and follower
 * lists, and the account credit. Each method returns an unexecuted Call and sends both the
 * Authorization and lang headers. Calls about a specific user insert the numeric userId into the
 * URL path. The follow and unfollow pair use different verbs, POST and DELETE, on sibling paths.
 */
package com.valvovo.pantherapp.network.endpoint

import com.valvovo.pantherapp.domain.channels.details.ChannelDetailsDTO
import com.valvovo.pantherapp.domain.channels.followers.UserDTO
import com.valvovo.pantherapp.domain.management.balance.MyAccountCredit
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface UsersEndpoint {
    /**
     * Follows the user in the path with a POST and maps the response to EmptyResponse.
     */
    @POST("users/{userId}/follow")
    fun followUser(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Path("userId") userId: Long
    ): Call<EmptyResponse>

    /**
     * Reads the signed-in user's credit, with no user id.
     */
    @GET("users/credit")
    fun getAccountCredit(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String
    ): Call<MyAccountCredit>

    /**
     * Returns a ChannelDetailsDTO for the user in the path.
     */
    @GET("users/{userId}/channel")
    fun getChannelDetails(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Path("userId") userId: Long
    ): Call<ChannelDetailsDTO>

    /**
     * Has the same shape as getFollowing. Only the final path segment differs, followers versus
     * followings.
     */
    @GET("users/{userId}/followers")
    fun getFollowers(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Path("userId") userId: Long
    ): Call<List<UserDTO>>

    @GET("users/{userId}/followings")
    fun getFollowing(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Path("userId") userId: Long
    ): Call<List<UserDTO>>

    /**
     * Sends the account string as a url-encoded form field named paypal to the credit revoke path.
     */
    @FormUrlEncoded
    @POST("users/credit/revoke")
    fun requestMoney(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Field("paypal") payPalAccount: String
    ): Call<EmptyResponse>

    /**
     * Reverses followUser using DELETE on the unfollow path.
     */
    @DELETE("users/{userId}/unfollow")
    fun unFollowUser(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Path("userId") userId: Long
    ): Call<EmptyResponse>
}
