/*
 * Holds a tag's id, its name and whether it is selected.
 */
package com.valvovo.pantherapp.domain.videos.home

data class HomeVideoTag(val id: Long, val name: String, val selected: Boolean)
