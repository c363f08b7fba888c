/*
 * Shows the presenter's trend list in a vertical RecyclerView. Row taps and the close button both
 * go to the same AddVideoTrendDialogListeners, which decides what happens next.
 */
package com.valvovo.pantherapp.domain.videos.adding

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseDialog
import com.valvovo.pantherapp.domain.trends.TrendsTag

class ChooseTrendDialog constructor(context: Context,
                                    private val addVideoTrendDialogListeners:
                                    AddVideoIView.AddVideoTrendDialogListeners,
                                    private val trendsList: List<TrendsTag>)
    : BaseDialog(context) {
    /**
     * The layout must contain views with ids trendsRecycler and close, because
     * initializeComponents dereferences both lookups.
     */
    override fun getLayoutResource(): Int {
        return R.layout.dialog_choose_trend
    }

    override fun initializeComponents() {
        findViewById<RecyclerView>(R.id.trendsRecycler).layoutManager = LinearLayoutManager(context,
            LinearLayoutManager.VERTICAL, false)

        // The adapter is handed the listener directly, so row taps reach onChooseTrend without
        // passing through this dialog.
        val adapter = TrendsAdapter(trendsList, context, addVideoTrendDialogListeners)
        findViewById<RecyclerView>(R.id.trendsRecycler).adapter = adapter

        findViewById<ImageView>(R.id.close).setOnClickListener {
            // The close button only notifies onCancel; nothing else happens here.
            addVideoTrendDialogListeners.onCancel()
        }


    }

}
