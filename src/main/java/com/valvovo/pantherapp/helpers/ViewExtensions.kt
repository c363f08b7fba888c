package com.valvovo.pantherapp.helpers

import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * content: the text typed in an edit text, trimmed.
 */
fun EditText.content(): String = text.toString().trim()

/**
 * setImage: loads the image at the given URL into this view with Glide.
 */
fun ImageView.setImage(url: String?) {
    Glide.with(this).load(url).into(this)
}
