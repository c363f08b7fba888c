package com.valvovo.pantherapp.helpers

/**
 * Receives the choice made in the profile image dialog.
 */
interface ImageDialogListener {

    fun onGalleryClicked()

    fun onCameraClicked()
}
