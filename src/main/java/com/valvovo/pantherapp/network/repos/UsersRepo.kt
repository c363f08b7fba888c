package com.valvovo.pantherapp.network.repos

import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.authentication.login.getAuthToken
import com.valvovo.pantherapp.domain.channels.details.ChannelDetailsDTO
import com.valvovo.pantherapp.domain.channels.followers.UserDTO
import com.valvovo.pantherapp.domain.management.balance.MyAccountCredit
import com.valvovo.pantherapp.network.endpoint.UsersEndpoint
import com.valvovo.pantherapp.network.networkclients.NetworkApiClient
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.networkresponses.getNetworkResponse

class UsersRepo {

    private val usersEndpoint: UsersEndpoint by lazy {
        NetworkApiClient.getApiClient().create(UsersEndpoint::class.java)
    }

    suspend fun getFollowers(authToken: UserToken, appLanguage: String, userId: Long): NetworkOutcome<List<UserDTO>> {
        return getNetworkResponse(usersEndpoint.getFollowers(getAuthToken(authToken), appLanguage, userId))
    }

    suspend fun getFollowing(authToken: UserToken, appLanguage: String, userId: Long): NetworkOutcome<List<UserDTO>> {
        return getNetworkResponse(usersEndpoint.getFollowing(getAuthToken(authToken), appLanguage, userId))
    }

    suspend fun getChannelDetails(authToken: UserToken, appLanguage: String, userId: Long): NetworkOutcome<ChannelDetailsDTO> {
        return getNetworkResponse(usersEndpoint.getChannelDetails(getAuthToken(authToken), appLanguage, userId))
    }

    suspend fun getAccountCredit(authToken: UserToken, appLanguage: String): NetworkOutcome<MyAccountCredit> {
        return getNetworkResponse(usersEndpoint.getAccountCredit(getAuthToken(authToken), appLanguage))
    }

    suspend fun requestMoney(authToken: UserToken, appLanguage: String, payPalAccount: String): NetworkOutcome<EmptyResponse> {
        return getNetworkResponse(usersEndpoint.requestMoney(getAuthToken(authToken), appLanguage, payPalAccount))
    }

    suspend fun followUser(authToken: UserToken, appLanguage: String, userId: Long): NetworkOutcome<EmptyResponse> {
        return getNetworkResponse(usersEndpoint.followUser(getAuthToken(authToken), appLanguage, userId))
    }

    suspend fun unFollowUser(authToken: UserToken, appLanguage: String, userId: Long): NetworkOutcome<EmptyResponse> {
        return getNetworkResponse(usersEndpoint.unFollowUser(getAuthToken(authToken), appLanguage, userId))
    }
}
