/*
 * Declares the callbacks a list uses to report edit and delete taps.
 */
package com.valvovo.pantherapp.domain.browsing.details

interface CommentsIView {

    interface RecyclerListener {

        fun onEditClicked()

        fun onDeleteClicked()

    }
}
