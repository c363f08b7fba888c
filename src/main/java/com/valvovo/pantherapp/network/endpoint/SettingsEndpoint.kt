/*
 * Declares Retrofit calls for app information pages, contact messages, and reading and updating
 * per-user settings. Every call sends the lang header. Only the two user settings calls also send
 * an Authorization token, so the about, terms and contact calls can run without one.
 */
package com.valvovo.pantherapp.network.endpoint

import com.valvovo.pantherapp.domain.management.about.AboutUsModel
import com.valvovo.pantherapp.domain.management.appsettings.UpdatingUserSetting
import com.valvovo.pantherapp.domain.management.appsettings.UserSettings
import com.valvovo.pantherapp.domain.management.support.ContactUsModel
import com.valvovo.pantherapp.domain.management.terms.TermsModel
import com.valvovo.pantherapp.network.networkresponses.EmptyResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

interface SettingsEndpoint {
    /**
     * Fetches the about content, keyed only by language.
     */
    @GET("settings/about")
    fun aboutUs(
        @Header("lang") appLanguage: String
    ): Call<AboutUsModel>

    /**
     * Posts the ContactUsModel body and expects the same type back.
     */
    @POST("settings/contact")
    fun contactUs(
        @Header("lang") appLanguage: String,
        @Body contactUsModel: ContactUsModel
    ): Call<ContactUsModel>

    /**
     * Reads the user settings. updateSettings writes them using a separate UpdatingUserSetting
     * type.
     */
    @GET("users/setting/show")
    fun listUserSettings(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String
    ): Call<UserSettings>

    /**
     * Fetches the policy and terms content, with no token.
     */
    @GET("settings/policy_terms")
    fun terms(
        @Header("lang") appLanguage: String
    ): Call<TermsModel>

    /**
     * Sends the changes as a PUT and maps the response to EmptyResponse.
     */
    @PUT("users/setting/update")
    fun updateSettings(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Body request: UpdatingUserSetting
    ): Call<EmptyResponse>
}
