/*
 * Declares one Retrofit call that fetches the signed-in user's notifications as a list, sending
 * token and language headers.
 */
package com.valvovo.pantherapp.network.endpoint

import com.valvovo.pantherapp.domain.browsing.notifications.NotificationDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface NotificationEndpoints {
    @GET("notifications")
    fun loadNotification(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String
    ): Call<List<NotificationDTO>>
}
