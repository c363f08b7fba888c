package com.valvovo.pantherapp.domain.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle

/**
 * BaseDialog: sets the dialog's layout, then lets the subclass bind its views.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResource())
        initializeComponents()
    }

    abstract fun getLayoutResource(): Int

    abstract fun initializeComponents()
}
