/*
 * Reads and changes the user's subscription package through a lazily created PackagesEndpoint.
 * Both calls take a UserToken and the app language, and both return a NetworkOutcome from
 * getNetworkResponse.
 */
package com.valvovo.pantherapp.network.repos

import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.authentication.login.authToken
import com.valvovo.pantherapp.domain.management.mysubscription.MySubscriptionResponse
import com.valvovo.pantherapp.domain.management.subscription.UserPackage
import com.valvovo.pantherapp.network.endpoint.PackagesEndpoint
import com.valvovo.pantherapp.network.networkclients.NetworkApiClient
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.networkresponses.getNetworkResponse

class PackagesRepo {
    private val packagesEndPoint: PackagesEndpoint by lazy {
        NetworkApiClient.getApiClient().create(PackagesEndpoint::class.java)
    }

    /**
     * The method and endpoint names differ: viewMySubscription calls viewCurrentPackage, so trace
     * the request under that name.
     */
    suspend fun viewMySubscription(
        authToken: UserToken, appLanguage: String
    ): NetworkOutcome<MySubscriptionResponse> =
        packagesEndPoint.viewCurrentPackage(authToken.authToken, appLanguage).getNetworkResponse()

    /**
     * This maps to updateUserPackage, and the UserPackage body is sent as given.
     */
    suspend fun updatePackage(
        authToken: UserToken, appLanguage: String, userPackage: UserPackage
    ): NetworkOutcome<EmptyResponse> =
        packagesEndPoint.updateUserPackage(authToken.authToken, appLanguage, userPackage)
            .getNetworkResponse()

}
