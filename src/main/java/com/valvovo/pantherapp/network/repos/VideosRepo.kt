/*
 * Wraps the videos endpoint in suspend calls that return NetworkOutcome values: upload, home and
 * followers feeds, trend lists, details, delete, like and dislike. Every call passes the token
 * value read through authToken and the app language first, then its own arguments, and converts
 * the reply with getNetworkResponse. Only the upload builds its request body here, as a multipart
 * form; the other calls forward plain values. The endpoint proxy is created lazily and reused by
 * the instance.
 */
package com.valvovo.pantherapp.network.repos

import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.authentication.login.authToken
import com.valvovo.pantherapp.domain.videos.VideoDTO
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsDTO
import com.valvovo.pantherapp.domain.videos.home.HomeItemDTO
import com.valvovo.pantherapp.network.endpoint.VideosEndpoint
import com.valvovo.pantherapp.network.networkclients.NetworkApiClient
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.networkresponses.getNetworkResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class VideosRepo {

    /**
     * Built on first use, not when the repo is constructed.
     */
    private val videosEndpoint: VideosEndpoint by lazy {
        NetworkApiClient.getApiClient().create(VideosEndpoint::class.java)
    }

    suspend fun addVideo(authToken: UserToken, appLanguage: String, trendId: Long, title: String,
                         description: String, videoFile: File): NetworkOutcome<VideoDTO> {
        // The file goes in the part "video"; the text fields are form parts of the same request.
        val videoFilePart = MultipartBody.Part.createFormData("video", videoFile.name,
            videoFile.asRequestBody("video/*".toMediaTypeOrNull()))
        return videosEndpoint.addVideo(authToken.authToken, appLanguage,
            trendId.toString().toRequestBody(MultipartBody.FORM), title.toRequestBody(MultipartBody.FORM),
            description.toRequestBody(MultipartBody.FORM), videoFilePart).getNetworkResponse()
    }

    /**
     * Home feed items come back as HomeItemDTO rather than VideoDTO, unlike the followers and
     * trend lists below.
     */
    suspend fun loadVideos(authToken: UserToken, appLanguage: String): NetworkOutcome<List<HomeItemDTO>> {
        return videosEndpoint.loadHomeVideos(authToken.authToken, appLanguage).getNetworkResponse()
    }

    suspend fun loadFollowersVideos(authToken: UserToken, appLanguage: String): NetworkOutcome<List<VideoDTO>> {
        return videosEndpoint.loadFollowersVideos(authToken.authToken, appLanguage).getNetworkResponse()
    }

    suspend fun loadTrendVideo(authToken: UserToken, appLanguage: String, trendId: Long): NetworkOutcome<List<VideoDTO>> {
        return videosEndpoint.loadTrendVideos(authToken.authToken, appLanguage, trendId).getNetworkResponse()
    }

    suspend fun deleteVideo(authToken: UserToken, appLanguage: String, videoId: Long): NetworkOutcome<EmptyResponse> {
        return videosEndpoint.deleteVideo(authToken.authToken, appLanguage, videoId).getNetworkResponse()
    }

    suspend fun getVideoDetails(authToken: UserToken, appLanguage: String, videoId: Long): NetworkOutcome<VideoDetailsDTO> {
        return videosEndpoint.getVideoDetails(authToken.authToken, appLanguage, videoId).getNetworkResponse()
    }

    suspend fun like(authToken: UserToken, appLanguage: String, videoId: Long): NetworkOutcome<EmptyResponse> {
        return videosEndpoint.like(authToken.authToken, appLanguage, videoId).getNetworkResponse()
    }

    /**
     * Dislike is its own endpoint call, not like sent a second time; each returns an EmptyResponse
     * on success.
     */
    suspend fun dislike(authToken: UserToken, appLanguage: String, videoId: Long): NetworkOutcome<EmptyResponse> {
        return videosEndpoint.dislike(authToken.authToken, appLanguage, videoId).getNetworkResponse()
    }
}
