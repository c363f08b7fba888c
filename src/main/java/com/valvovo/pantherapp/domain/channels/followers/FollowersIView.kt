package com.valvovo.pantherapp.domain.channels.followers

/**
 * Serves both the followers and the followings screens; each lists UserDTO rows.
 */
interface FollowersIView {

    fun showUsers(users: List<UserDTO>)
    fun goToChannelDetails(selectedItemUserId: Long)
    fun goToProfile()

    /**
     * Implemented by the activity; the adapter reports row taps through it.
     */
    interface UserItemListener {
        fun onUserClicked(selectedItemUserId: Long)
    }
}
