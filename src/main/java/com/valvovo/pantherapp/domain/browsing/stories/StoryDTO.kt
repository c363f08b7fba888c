/*
 * Groups a story owner's profile with a story count and the list of stories.
 */
package com.valvovo.pantherapp.domain.browsing.stories

data class StoryDTO(val user_data: StoryUserDate, val stories_count: Int, val stories: List<Story>)
