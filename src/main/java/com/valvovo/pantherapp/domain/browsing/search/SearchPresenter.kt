/*
 * Keeps the loaded trend tags and the current query, and sends the view only the tags that match.
 */
package com.valvovo.pantherapp.domain.browsing.search

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.domain.trends.ListTagsProcessor
import com.valvovo.pantherapp.domain.trends.TrendsTag
import com.valvovo.pantherapp.network.repos.CommonRepo
import com.valvovo.pantherapp.utils.PreferencesManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The API has no search endpoint, so the trends are listed once per hydrate and filtered here by
 * the typed text.
 */
class SearchPresenter(
    private val commonRepo: CommonRepo,
    private val preferencesManager: PreferencesManager,
    private val searchIView: SearchIView
) : BasePresenter() {

    private var trends: List<TrendsTag> = listOf()
    private var query: String = ""

    /**
     * When the list arrives it is filtered by whatever query is already set, so text typed before
     * loading finishes still shows results.
     */
    override fun hydrate(): Job = coroutineUIScope.launch {
        val processor = ListTagsProcessor(commonRepo, preferencesManager)
        NetworkHandler(this@SearchPresenter, processor).execute {
            trends = it
            searchIView.showTrends(matchingTrends())
        }
    }

    fun search(text: String) {
        // Trimmed, so a query of spaces alone counts as empty.
        query = text.trim()
        searchIView.showTrends(matchingTrends())
    }

    private fun matchingTrends(): List<TrendsTag> {
        if (query.isEmpty()) return listOf()
        // Case-insensitive substring match: the query " foo " is trimmed to "foo", which keeps
        // "Football" and "FOODIE" and drops "Music".
        return trends.filter { it.name.contains(query, ignoreCase = true) }
    }
}
