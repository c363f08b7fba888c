/*
 * Sends the user's chosen trend tags to commonRepo.updateTags, together with the current user's
 * token and the app language, and yields a NetworkOutcome of EmptyResponse.
 */
package com.valvovo.pantherapp.domain.trends

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.CommonRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class UpdatingUserTrendsProcessor(
    private val commonRepo: CommonRepo,
    private val preferencesManager: PreferencesManager,
    private val request: UpdatingUserTrends
) : BaseProcessor<EmptyResponse>() {

    /**
     * Performs no checks, so any request, even one with an empty tag list, is passed unchanged to
     * the repository in process.
     */
    override suspend fun validate() {}

    override suspend fun process(): NetworkOutcome<EmptyResponse> {
        return commonRepo.updateTags(
            preferencesManager.currentUser().token,
            preferencesManager.appLanguage(),
            request
        )
    }

}
