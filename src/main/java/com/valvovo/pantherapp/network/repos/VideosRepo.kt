package com.valvovo.pantherapp.network.repos

import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.authentication.login.getAuthToken
import com.valvovo.pantherapp.domain.videos.VideoDTO
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsDTO
import com.valvovo.pantherapp.domain.videos.home.HomeItemDTO
import com.valvovo.pantherapp.network.endpoint.VideosEndpoint
import com.valvovo.pantherapp.network.networkclients.NetworkApiClient
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.networkresponses.getNetworkResponse

class VideosRepo {

    private val videosEndpoint: VideosEndpoint by lazy {
        NetworkApiClient.getApiClient().create(VideosEndpoint::class.java)
    }

    suspend fun loadVideos(authToken: UserToken, appLanguage: String): NetworkOutcome<List<HomeItemDTO>> {
        return getNetworkResponse(videosEndpoint.loadHomeVideos(getAuthToken(authToken), appLanguage))
    }

    suspend fun loadFollowersVideos(authToken: UserToken, appLanguage: String): NetworkOutcome<List<VideoDTO>> {
        return getNetworkResponse(videosEndpoint.loadFollowersVideos(getAuthToken(authToken), appLanguage))
    }

    suspend fun loadTrendVideo(authToken: UserToken, appLanguage: String, trendId: Long): NetworkOutcome<List<VideoDTO>> {
        return getNetworkResponse(videosEndpoint.loadTrendVideos(getAuthToken(authToken), appLanguage, trendId))
    }

    suspend fun deleteVideo(authToken: UserToken, appLanguage: String, videoId: Long): NetworkOutcome<EmptyResponse> {
        return getNetworkResponse(videosEndpoint.deleteVideo(getAuthToken(authToken), appLanguage, videoId))
    }

    suspend fun getVideoDetails(authToken: UserToken, appLanguage: String, videoId: Long): NetworkOutcome<VideoDetailsDTO> {
        return getNetworkResponse(videosEndpoint.getVideoDetails(getAuthToken(authToken), appLanguage, videoId))
    }

    suspend fun like(authToken: UserToken, appLanguage: String, videoId: Long): NetworkOutcome<EmptyResponse> {
        return getNetworkResponse(videosEndpoint.like(getAuthToken(authToken), appLanguage, videoId))
    }

    suspend fun dislike(authToken: UserToken, appLanguage: String, videoId: Long): NetworkOutcome<EmptyResponse> {
        return getNetworkResponse(videosEndpoint.dislike(getAuthToken(authToken), appLanguage, videoId))
    }
}
