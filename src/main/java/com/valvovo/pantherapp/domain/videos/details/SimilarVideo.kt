/*
 * Holds what SimilarVideosAdapter shows for one related video, plus the ids that its taps report.
 */
package com.valvovo.pantherapp.domain.videos.details

data class SimilarVideo(
    val cover_photo: String,
    val created_at: String,
    val id: Long,
    val is_like: Boolean,
    val tag: VideoTag,
    val title: String,
    val user_data: VideoUserData,
    val video: String,
    val views_count: Int
)
