/*
 * Both public methods go through show() and differ only in the color resource. show() resolves
 * that resource to a color with ContextCompat and tints a long-duration snack bar with it.
 */
package com.valvovo.pantherapp.helpers

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.valvovo.pantherapp.R

/**
 * Shows the presenters' error and success messages in a snack bar on the screen's parent layout.
 */
object SnackBarUtils {

    fun showErrorSnackBar(context: Context, parent: View?, message: String) =
        show(context, parent, message, R.color.colorError)

    fun showSuccessSnackBar(context: Context, parent: View?, message: String) =
        show(context, parent, message, R.color.colorSuccess)

    private fun show(context: Context, parent: View?, message: String, color: Int) {
        // A null parent or a blank message shows nothing; for example, " " is skipped.
        if (parent == null || message.isBlank()) return
        Snackbar.make(parent, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(ContextCompat.getColor(context, color))
            .show()
    }
}
