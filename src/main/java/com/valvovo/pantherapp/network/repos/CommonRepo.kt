/*
 * Lists trend tags, lists subscription packages and saves the user's trend tags, all through one
 * lazily created CommonEndpoint. Each method passes its arguments straight to the endpoint and
 * converts the result with getNetworkResponse. listPackages is the only call here that needs no
 * UserToken.
 */
package com.valvovo.pantherapp.network.repos

import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.authentication.login.authToken
import com.valvovo.pantherapp.domain.trends.TrendsTag
import com.valvovo.pantherapp.domain.trends.UpdatingUserTrends
import com.valvovo.pantherapp.network.endpoint.CommonEndpoint
import com.valvovo.pantherapp.network.networkclients.NetworkApiClient
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.networkresponses.getNetworkResponse

import com.valvovo.pantherapp.domain.management.subscription.Package

class CommonRepo {
    private val commonEndpoint: CommonEndpoint by lazy {
        NetworkApiClient.getApiClient().create(CommonEndpoint::class.java)
    }

    suspend fun listTags(
        authToken: UserToken,
        appLanguage: String
    ): NetworkOutcome<List<TrendsTag>> {
        return commonEndpoint.listTags(authToken.authToken, appLanguage).getNetworkResponse()
    }

    suspend fun listPackages(appLanguage: String): NetworkOutcome<List<Package>> {
        // The language is the only argument, and no token is sent.
        return commonEndpoint.listPackages(appLanguage).getNetworkResponse()
    }
    suspend fun updateTags(
        authToken: UserToken,
        appLanguage: String,
        request: UpdatingUserTrends
    ): NetworkOutcome<EmptyResponse> {
        // Arguments go in token, language, body order, the same as the other token calls, and the
        // request is forwarded unchanged.
        return commonEndpoint.updateTags(authToken.authToken, appLanguage, request)
            .getNetworkResponse()
    }
}
