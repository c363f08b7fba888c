/*
 * Lists the screen actions MainPresenter can ask the main screen to perform.
 */
package com.valvovo.pantherapp.domain.browsing.main

interface MainIView {

    fun showHome()
    fun showVideos()
    fun showNotifications()
    fun showStories()

    fun goToProfile()

}
