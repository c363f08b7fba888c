/*
 * Loads stories for the holder of a UserToken through a lazily created StoriesEndpoint. The result
 * is a NetworkOutcome holding a list of StoryDTO.
 */
package com.valvovo.pantherapp.network.repos

import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.authentication.login.authToken
import com.valvovo.pantherapp.domain.browsing.stories.StoryDTO
import com.valvovo.pantherapp.network.endpoint.StoriesEndpoint
import com.valvovo.pantherapp.network.networkclients.NetworkApiClient
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.networkresponses.getNetworkResponse

class StoriesRepo {
    private val storiesEndpoint: StoriesEndpoint by lazy {
        NetworkApiClient.getApiClient().create(StoriesEndpoint::class.java)
    }

    suspend fun loadStories(
        authToken: UserToken,
        appLanguage: String
    ): NetworkOutcome<List<StoryDTO>> {
        // The endpoint receives only the token's authToken value and the language; no paging or
        // filter arguments are passed.
        return storiesEndpoint.loadStories(authToken.authToken, appLanguage).getNetworkResponse()
    }
}
