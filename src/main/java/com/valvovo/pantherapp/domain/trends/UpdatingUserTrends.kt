/*
 * Request passed to commonRepo.updateTags, carrying the chosen tags as SelectedTag values.
 */
package com.valvovo.pantherapp.domain.trends

data class UpdatingUserTrends(
    val tags: List<SelectedTag>
)
