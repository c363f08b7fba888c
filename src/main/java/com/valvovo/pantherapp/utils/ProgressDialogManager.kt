/*
 * Shows one non-cancelable progress dialog at a time, built from the dialog_progress layout with
 * its message text set, and hides it on request.
 */
package com.valvovo.pantherapp.utils

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView

import com.valvovo.pantherapp.R

class ProgressDialogManager {

    private var progressDialog: AlertDialog? = null

    fun showProgressDialog(context: Context, message: String) {
        // Requests may overlap: the one dialog still shown is replaced, not left up for good.
        hideProgressDialog()
        val alertDialogBuilder = AlertDialog.Builder(context)
        val dialogView: View = View.inflate(context, R.layout.dialog_progress, null)
        val progressMessage: TextView = dialogView.findViewById(R.id.progressMessage)
        progressMessage.text = message
        alertDialogBuilder.setView(dialogView)
        // Not cancelable, so back presses and outside touches do not close it; hideProgressDialog
        // closes it.
        alertDialogBuilder.setCancelable(false)
        progressDialog = alertDialogBuilder.create()
        progressDialog?.show()
    }

    fun hideProgressDialog() {
        // Does nothing if no dialog was ever created or the last one is already dismissed.
        progressDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }
}
