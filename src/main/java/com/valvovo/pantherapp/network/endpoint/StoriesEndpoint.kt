/*
 * Declares one Retrofit call that loads stories from followed users as a list, with token and
 * language headers.
 */
package com.valvovo.pantherapp.network.endpoint

import com.valvovo.pantherapp.domain.browsing.stories.StoryDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface StoriesEndpoint {
    @GET("users/followings/stories")
    fun loadStories(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String
    ): Call<List<StoryDTO>>
}
