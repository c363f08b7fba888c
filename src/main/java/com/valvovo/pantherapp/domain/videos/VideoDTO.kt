/*
 * Immutable record of one video, with its uploader's data nested as a VideoUserDTO.
 */
package com.valvovo.pantherapp.domain.videos

import com.valvovo.pantherapp.domain.videos.home.HomeVideoTag

data class VideoDTO(
    val id: Long,
    val title: String,
    val cover_photo: String,
    val views_count: Int,
    val tag: HomeVideoTag,
    val created_at: String,
    val user_data: VideoUserDTO
)
