/*
 * Lets SearchPresenter hand the filtered trend tags to the search screen.
 */
package com.valvovo.pantherapp.domain.browsing.search

import com.valvovo.pantherapp.domain.trends.TrendsTag

interface SearchIView {
    fun showTrends(trends: List<TrendsTag>)
}
