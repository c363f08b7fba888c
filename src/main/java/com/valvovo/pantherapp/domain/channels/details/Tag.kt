/*
 * Immutable tag value; data class equality compares id, name and selected together, so the same id
 * with a different flag is unequal.
 */
package com.valvovo.pantherapp.domain.channels.details

data class Tag(
    val id: Long,
    val name: String,
    val selected: Boolean
)
