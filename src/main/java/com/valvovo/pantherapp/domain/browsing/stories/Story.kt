/*
 * Holds one story's media type and URL, view count, seen flag and creation time.
 */
package com.valvovo.pantherapp.domain.browsing.stories

data class Story(val id: Long,
                 val file_type: String,
                 val file_url: String,
                 val views_count: String,
                 val is_seen: Boolean,
                 val created_at: String)
