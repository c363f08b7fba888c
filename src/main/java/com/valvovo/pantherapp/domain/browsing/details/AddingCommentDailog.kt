/*
 * Shows the add-comment dialog from its layout and hands its two buttons to the given
 * DialogListener: the comment button calls onConfirmClicked and the cancel text view calls
 * onCancelClicked, so the listener alone decides what confirming or cancelling does.
 */
package com.valvovo.pantherapp.domain.browsing.details

import android.content.Context

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseDialog
import com.valvovo.pantherapp.domain.comments.DialogListener

class AddingCommentDailog(context: Context, private val dialogListener: DialogListener) : BaseDialog(context) {

    override fun getLayoutResource() = R.layout.dailog_add_comments

    override fun initializeComponents() {
        findViewById<AppCompatButton>(R.id.btnComment).setOnClickListener {
            dialogListener.onConfirmClicked()
        }
        findViewById<AppCompatTextView>(R.id.btnCancel).setOnClickListener {
            dialogListener.onCancelClicked()
        }
    }


}
