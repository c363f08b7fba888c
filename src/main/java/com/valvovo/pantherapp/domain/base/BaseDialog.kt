package com.valvovo.pantherapp.domain.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

/**
 * BaseDialog: sets the dialog's layout, as wide as the screen and as high as its content, then
 * lets the subclass bind its views.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResource())
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initializeComponents()
    }

    abstract fun getLayoutResource(): Int

    abstract fun initializeComponents()
}
