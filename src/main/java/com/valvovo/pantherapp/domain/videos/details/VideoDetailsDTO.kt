/*
 * Carries one video's loaded details for showVideoDetails: user_data fills the channel header, tag
 * the trend label, similar_videos the related row.
 */
package com.valvovo.pantherapp.domain.videos.details

data class VideoDetailsDTO(
    val comments_count: Long,
    val cover_photo: String,
    val created_at: String,
    val description: String,
    val id: Long,
    val is_like: Boolean,
    val likes_count: Long,
    val similar_videos: List<SimilarVideo>,
    val tag: VideoTag,
    val title: String,
    val user_data: VideoUserData,
    val video: String,
    val views_count: Long
)
