// A stand-in for the video player library's AndExoPlayerView, written from the app's callers:
// it plays nothing and shows the source it was given.
package com.potyvideo.library

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class AndExoPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** Shows the video's address as the view's text. */
    fun setSource(source: String) {
        text = source
    }
}
