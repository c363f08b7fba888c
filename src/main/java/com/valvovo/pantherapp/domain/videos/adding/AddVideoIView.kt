/*
 * Contract between the add-video presenter and its screen: success and trend-list callbacks, plus
 * the trend dialog's choice and cancel callbacks.
 */
package com.valvovo.pantherapp.domain.videos.adding

import com.valvovo.pantherapp.domain.trends.TrendsTag

interface AddVideoIView {

    fun videoAddedSuccessfully()

    fun openTrendDialog(trends: List<TrendsTag>)

    interface AddVideoTrendDialogListeners {
        fun onChooseTrend(trendsTag: TrendsTag)
        fun onCancel()
    }

}
