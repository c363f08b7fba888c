/*
 * Fetches the stories list with the stored user's token and the app language. Nothing is checked
 * first because no user input is involved.
 */
package com.valvovo.pantherapp.domain.browsing.stories

import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.network.repos.StoriesRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class StoriesProcessor(
    private val storiesRepo: StoriesRepo,
    private val preferencesManager: PreferencesManager
) : BaseProcessor<List<StoryDTO>>() {

    override suspend fun validate() {
    }

    override suspend fun process() = storiesRepo.loadStories(
        preferencesManager.currentUser().token,
        preferencesManager.appLanguage()
    )
}
