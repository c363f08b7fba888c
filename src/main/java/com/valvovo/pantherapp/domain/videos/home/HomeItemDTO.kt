/*
 * One home feed trend: its id, display name and videos.
 */
package com.valvovo.pantherapp.domain.videos.home

import com.valvovo.pantherapp.domain.videos.VideoDTO

data class HomeItemDTO(
    val id: Long,
    val name: String,
    val videos: List<VideoDTO>
)
