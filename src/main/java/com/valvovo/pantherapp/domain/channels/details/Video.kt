/*
 * Immutable video record nesting a UserData and one Tag; data class equality compares those nested
 * values too.
 */
package com.valvovo.pantherapp.domain.channels.details

data class Video(
    val cover_photo: String,
    val created_at: String,
    val id: Long,
    val is_like: Boolean,
    val tag: Tag,
    val title: String,
    val user_data: UserData,
    val video: String,
    val views_count: Int
)
