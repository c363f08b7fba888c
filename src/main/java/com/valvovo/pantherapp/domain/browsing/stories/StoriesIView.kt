package com.valvovo.pantherapp.domain.browsing.stories

interface StoriesIView {

    fun showStories(stories: List<StoryDTO>)
    fun goToChannelDetails(selectedItemUserId: Long)
    fun goToProfile()

    /**
     * Implemented by the fragment; the adapter reports the tapped row's user through it.
     */
    interface StoryItemListener {
        fun onStoryClicked(selectedItemUserId: Long)
    }
}
