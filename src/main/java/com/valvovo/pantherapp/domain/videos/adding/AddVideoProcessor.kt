/*
 * Validates a new video's inputs and uploads it for a trend. validate() throws on the first
 * missing input, in the order trend, title, file. process() sends the upload through VideosRepo
 * with the stored user's token and the app language. process() depends on validate() having
 * passed: it unwraps the file with !!.
 */
package com.valvovo.pantherapp.domain.videos.adding

import android.content.Context
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseProcessor
import com.valvovo.pantherapp.domain.videos.VideoDTO
import com.valvovo.pantherapp.helpers.validators.ShouldBePresent
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import java.io.File

class AddVideoProcessor(
    private val videosRepo: VideosRepo,
    private val preferencesManager: PreferencesManager,
    private val trendId: Long,
    private val title: String,
    private val description: String,
    private val videoFile: File?,
    private val context: Context
) :
    BaseProcessor<VideoDTO>() {

    /**
     * Checked in the screen's order: trend, title, then file; the description may stay empty.
     */
    override suspend fun validate() {
        ShouldBePresent(
            value = trendId,
            key = context.getString(R.string.missing_video_trend)
        ).orThrow()

        ShouldBePresent(
            value = title,
            key = context.getString(R.string.missing_video_title)
        ).orThrow()

        // This check is what lets process() use videoFile!! below.
        ShouldBePresent(
            value = videoFile,
            key = context.getString(R.string.missing_video_file)
        ).orThrow()
    }

    override suspend fun process(): NetworkOutcome<VideoDTO> {
        return videosRepo.addVideo(
            authToken = preferencesManager.currentUser().token,
            appLanguage = preferencesManager.appLanguage(),
            trendId = trendId,
            title = title,
            description = description,
            videoFile = videoFile!!
        )
    }

}
