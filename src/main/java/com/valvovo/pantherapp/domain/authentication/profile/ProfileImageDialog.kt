/*
 * Shows the image-source chooser layout and forwards taps on its gallery or camera area to the
 * listener supplied by the caller.
 */
package com.valvovo.pantherapp.domain.authentication.profile

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseDialog
import com.valvovo.pantherapp.helpers.ImageDialogListener

class ProfileImageDialog(
    context: Context,
    private val imageDialogListener: ImageDialogListener
) : BaseDialog(context) {

    override fun getLayoutResource(): Int = R.layout.dialog_image_chooser

    /**
     * Each handler only notifies the listener; neither one dismisses the dialog.
     */
    override fun initializeComponents() {
        findViewById<ConstraintLayout>(R.id.gallery).setOnClickListener {
            imageDialogListener.onGalleryClicked()
        }
        findViewById<ConstraintLayout>(R.id.camera).setOnClickListener {
            imageDialogListener.onCameraClicked()
        }
    }

}
