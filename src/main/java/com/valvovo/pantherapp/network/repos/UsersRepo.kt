/*
 * Wraps the users endpoint in suspend calls that each return a NetworkOutcome. Every method takes
 * the caller's UserToken and app language. It passes the token value read through authToken, the
 * language and its own arguments to the matching endpoint method, then converts the reply with
 * getNetworkResponse. The endpoint proxy is built once, on first use, and is then shared by all
 * calls on the same repo instance.
 */
package com.valvovo.pantherapp.network.repos

import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.authentication.login.authToken
import com.valvovo.pantherapp.domain.channels.details.ChannelDetailsDTO
import com.valvovo.pantherapp.domain.channels.followers.UserDTO
import com.valvovo.pantherapp.domain.management.balance.MyAccountCredit
import com.valvovo.pantherapp.network.endpoint.UsersEndpoint
import com.valvovo.pantherapp.network.networkclients.NetworkApiClient
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.networkresponses.getNetworkResponse

class UsersRepo {

    /**
     * Lazy, so the API client is not asked for a proxy until the first request; later calls on
     * this instance reuse the same proxy.
     */
    private val usersEndpoint: UsersEndpoint by lazy {
        NetworkApiClient.getApiClient().create(UsersEndpoint::class.java)
    }

    suspend fun getFollowers(authToken: UserToken, appLanguage: String, userId: Long): NetworkOutcome<List<UserDTO>> {
        return usersEndpoint.getFollowers(authToken.authToken, appLanguage, userId).getNetworkResponse()
    }

    suspend fun getFollowing(authToken: UserToken, appLanguage: String, userId: Long): NetworkOutcome<List<UserDTO>> {
        return usersEndpoint.getFollowing(authToken.authToken, appLanguage, userId).getNetworkResponse()
    }

    suspend fun getChannelDetails(authToken: UserToken, appLanguage: String, userId: Long): NetworkOutcome<ChannelDetailsDTO> {
        return usersEndpoint.getChannelDetails(authToken.authToken, appLanguage, userId).getNetworkResponse()
    }

    suspend fun getAccountCredit(authToken: UserToken, appLanguage: String): NetworkOutcome<MyAccountCredit> {
        return usersEndpoint.getAccountCredit(authToken.authToken, appLanguage).getNetworkResponse()
    }

    /**
     * The account string is forwarded to the endpoint unchanged; a success carries no data, only
     * an EmptyResponse.
     */
    suspend fun requestMoney(authToken: UserToken, appLanguage: String, payPalAccount: String): NetworkOutcome<EmptyResponse> {
        return usersEndpoint.requestMoney(authToken.authToken, appLanguage, payPalAccount).getNetworkResponse()
    }

    suspend fun followUser(authToken: UserToken, appLanguage: String, userId: Long): NetworkOutcome<EmptyResponse> {
        return usersEndpoint.followUser(authToken.authToken, appLanguage, userId).getNetworkResponse()
    }

    /**
     * Same shape as followUser; the two differ only in which endpoint method they call.
     */
    suspend fun unFollowUser(authToken: UserToken, appLanguage: String, userId: Long): NetworkOutcome<EmptyResponse> {
        return usersEndpoint.unFollowUser(authToken.authToken, appLanguage, userId).getNetworkResponse()
    }
}
