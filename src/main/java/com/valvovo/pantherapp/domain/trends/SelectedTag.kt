/*
 * Wraps the id of one tag the user picked, for the save request.
 */
package com.valvovo.pantherapp.domain.trends

data class SelectedTag(
    val id: Long
)
