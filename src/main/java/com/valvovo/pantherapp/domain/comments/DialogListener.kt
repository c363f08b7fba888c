/*
 * Callbacks for the confirm and cancel buttons of a dialog.
 */
package com.valvovo.pantherapp.domain.comments

interface DialogListener {
    fun onConfirmClicked()
    fun onCancelClicked()
}
