/*
 * Fetches the trend tags from CommonRepo, using the current user's token and the app language. The
 * repository's NetworkOutcome is returned unchanged, and the empty validate adds no checks.
 */
package com.valvovo.pantherapp.domain.trends

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.CommonRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class ListTagsProcessor(
    private val commonRepo: CommonRepo,
    private val preferencesManager: PreferencesManager
) : BaseProcessor<List<TrendsTag>>() {

    override suspend fun validate() {
    }

    override suspend fun process(): NetworkOutcome<List<TrendsTag>> {
        return commonRepo.listTags(
            preferencesManager.currentUser().token,
            preferencesManager.appLanguage()
        )
    }
}
