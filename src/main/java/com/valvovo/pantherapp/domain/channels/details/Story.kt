/*
 * Immutable record of one story: its media file, seen flag and view count.
 */
package com.valvovo.pantherapp.domain.channels.details

data class Story(
    val created_at: String,
    val file_type: String,
    val file_url: String,
    val id: Long,
    val is_seen: Boolean,
    val views_count: Int
)
