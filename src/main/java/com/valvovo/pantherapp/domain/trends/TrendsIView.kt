/*
 * Screen side of the trends presenter: shows the tag list and chooses the next screen.
 */
package com.valvovo.pantherapp.domain.trends

interface TrendsIView {
    fun routeToProperScreen()
    fun viewTags(tags: List<TrendsTag>)
}
