/*
 * Fetches notifications for the holder of a UserToken through a lazily created
 * NotificationEndpoints instance. The endpoint result becomes a NetworkOutcome holding a list of
 * NotificationDTO.
 */
package com.valvovo.pantherapp.network.repos

import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.authentication.login.authToken
import com.valvovo.pantherapp.domain.browsing.notifications.NotificationDTO
import com.valvovo.pantherapp.network.endpoint.NotificationEndpoints
import com.valvovo.pantherapp.network.networkclients.NetworkApiClient
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.networkresponses.getNetworkResponse

class NotificationRepo {
    private val notificationEndpoint: NotificationEndpoints by lazy {
        NetworkApiClient.getApiClient().create(NotificationEndpoints::class.java)
    }

    suspend fun loadNotification(
        authToken: UserToken,
        appLanguage: String
    ): NetworkOutcome<List<NotificationDTO>> {
        // The token is narrowed to its authToken value, and the language is forwarded unchanged.
        return notificationEndpoint.loadNotification(authToken.authToken, appLanguage)
            .getNetworkResponse()
    }
}
