/*
 * Declares Retrofit calls to upload, delete, like, unlike and fetch videos, plus the feed lists
 * for home, followed users and a single trend. Every method sends the Authorization and lang
 * headers and returns an unexecuted Call. Calls about one video or trend insert its numeric id
 * into the URL path. Upload is the only multipart call, and it returns the created VideoDTO.
 */
package com.valvovo.pantherapp.network.endpoint

import com.valvovo.pantherapp.domain.videos.VideoDTO
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsDTO
import com.valvovo.pantherapp.domain.videos.home.HomeItemDTO
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface VideosEndpoint {
    /**
     * The tag id, title and description are text parts, so the caller must wrap each one,
     * including the numeric trend id, as a RequestBody. The video part has no annotation name, so
     * the MultipartBody.Part must carry its own form-data name.
     */
    @Multipart
    @POST("videos/store")
    fun addVideo(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Part("tag_id") trendId: RequestBody,
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody,
        @Part videoFilePart: MultipartBody.Part
    ): Call<VideoDTO>

    /**
     * Deletes the video in the path and maps the response to EmptyResponse.
     */
    @DELETE("videos/{videoId}/delete")
    fun deleteVideo(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Path("videoId") videoId: Long
    ): Call<EmptyResponse>

    /**
     * Undoes like by sending DELETE to the unlike path for the same video id.
     */
    @DELETE("videos/{videoId}/unlike")
    fun dislike(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Path("videoId") videoId: Long
    ): Call<EmptyResponse>

    /**
     * Returns a VideoDetailsDTO, which is a different type from the VideoDTO used in the lists.
     */
    @GET("videos/{videoId}/show")
    fun getVideoDetails(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Path("videoId") videoId: Long
    ): Call<VideoDetailsDTO>

    /**
     * Records a like with POST. dislike reverses it.
     */
    @POST("videos/{videoId}/like")
    fun like(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Path("videoId") videoId: Long
    ): Call<EmptyResponse>

    /**
     * Requests the followings videos path and returns a flat list of VideoDTO.
     */
    @GET("users/followings/videos")
    fun loadFollowersVideos(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String
    ): Call<List<VideoDTO>>

    /**
     * Returns HomeItemDTO entries rather than VideoDTO, taken from the user's tags videos path.
     */
    @GET("users/tags/videos")
    fun loadHomeVideos(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String
    ): Call<List<HomeItemDTO>>

    /**
     * Loads the videos for the tag whose id fills the trendId path segment.
     */
    @GET("tags/{trendId}/videos")
    fun loadTrendVideos(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Path("trendId") trendId: Long
    ): Call<List<VideoDTO>>
}
