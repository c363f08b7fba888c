/*
 * Loads trend tags into the view on hydrate and saves the user's chosen tags, each by handing a
 * processor to NetworkHandler inside coroutineUIScope. After a save, the stored user is marked as
 * having selected trends before the view routes on.
 */
package com.valvovo.pantherapp.domain.trends

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.CommonRepo
import com.valvovo.pantherapp.utils.PreferencesManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrendsPresenter(
    private val commonRepo: CommonRepo,
    private val preferencesManager: PreferencesManager,
    private val trendsIView: TrendsIView
) : BasePresenter() {

    override fun hydrate() = coroutineUIScope.launch {
        listTags()
    }

    private suspend fun listTags() {
        val processor = ListTagsProcessor(commonRepo, preferencesManager)
        NetworkHandler(this, processor).execute {
            trendsIView.viewTags(it)
        }
    }

    fun saveTrends(request: UpdatingUserTrends) = coroutineUIScope.launch {
        val processor = UpdatingUserTrendsProcessor(commonRepo, preferencesManager, request)
        // The label is needed because inside launch, this refers to the coroutine scope rather
        // than the presenter.
        NetworkHandler(this@TrendsPresenter, processor).execute {
            val user = preferencesManager.currentUser()
            user.is_selected_trends = true
            preferencesManager.saveUser(user)
            trendsIView.routeToProperScreen()
        }
    }

}
