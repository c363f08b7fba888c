/*
 * Adds a video along with an optional trend tag. getTrends loads trend tags through
 * ListTagsProcessor once, caches them in trendsList and asks AddVideoIView to open the picker.
 * chooseTrend stores the picked tag's id. addVideo then sends the title, description, file and
 * that id through AddVideoProcessor. Both requests run in coroutineUIScope via NetworkHandler, and
 * the view is notified from the blocks passed to execute.
 */
package com.valvovo.pantherapp.domain.videos.adding

import android.content.Context
import android.util.Log
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.domain.trends.ListTagsProcessor
import com.valvovo.pantherapp.domain.trends.TrendsTag
import com.valvovo.pantherapp.network.repos.CommonRepo
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

class AddVideoPresenter(private val videosRepo: VideosRepo, private val commonRepo: CommonRepo,
                        private val preferencesManager: PreferencesManager,
                        private val addVideoIView: AddVideoIView,
                        private val context: Context) :
    BasePresenter() {

    var trendsList: List<TrendsTag> = listOf()
    /**
     * Holds the id of the picked trend. It stays 0L until chooseTrend runs, and addVideo reads it
     * when called, so a tag is only sent if chooseTrend comes first.
     */
    private var selectedTrend: Long = 0L

    override fun hydrate(): Job = coroutineUIScope.launch {

    }

    fun addVideo(title: String, description: String, videoFile: File?): Job = coroutineUIScope.launch {
        // videoFile may be null here; it goes to AddVideoProcessor unchanged.
        val processor = AddVideoProcessor(videosRepo, preferencesManager, selectedTrend, title,
            description, videoFile, context)
        NetworkHandler(this@AddVideoPresenter, processor).execute {
            successMessage.value = context.getString(R.string.video_added_successfully)
            addVideoIView.videoAddedSuccessfully()
        }
    }

    fun getTrends(): Job = coroutineUIScope.launch {
        Log.e("TEST", "getTrends CLICKED")

        // Load the trends once and reuse the cached list afterwards
        if (trendsList.isEmpty()) {
            NetworkHandler(this@AddVideoPresenter, ListTagsProcessor(commonRepo,
                preferencesManager)).execute {
                // If the returned list is empty, trendsList stays empty, so the next getTrends
                // call fetches again instead of reusing it.
                trendsList = it
                addVideoIView.openTrendDialog(trendsList)
            }
        } else addVideoIView.openTrendDialog(trendsList)
    }

    fun chooseTrend(trendsTag: TrendsTag) {
        selectedTrend = trendsTag.id
    }
}
