/*
 * One video tag, with its id, name and a selected flag.
 */
package com.valvovo.pantherapp.domain.videos.details

data class VideoTag(
    val id: Long,
    val name: String,
    val selected: Boolean
)
