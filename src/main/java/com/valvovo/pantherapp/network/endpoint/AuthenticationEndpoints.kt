/*
 * Declares the Retrofit HTTP calls for login, registration, activation, password changes and
 * profile editing. Retrofit builds the implementation, and each method returns an unexecuted Call
 * that the caller must execute or enqueue. Every method sends the caller's language string as the
 * lang header. All but login, register and forgotPassword also send the given token unchanged as
 * the Authorization header, so the caller supplies any prefix it needs.
 */
package com.valvovo.pantherapp.network.endpoint

import com.valvovo.pantherapp.domain.authentication.activiation.ActivationRequest
import com.valvovo.pantherapp.domain.authentication.activiation.ActivationResponse
import com.valvovo.pantherapp.domain.authentication.forgot.ForgotPasswordRequest
import com.valvovo.pantherapp.domain.authentication.forgot.ForgotPasswordResponse
import com.valvovo.pantherapp.domain.authentication.info.ProfileModel
import com.valvovo.pantherapp.domain.authentication.login.LoginRequest
import com.valvovo.pantherapp.domain.authentication.login.UserModel
import com.valvovo.pantherapp.domain.authentication.password.EditPasswordRequest
import com.valvovo.pantherapp.domain.authentication.register.RegisterRequest
import com.valvovo.pantherapp.domain.authentication.reset.ResetPasswordRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface AuthenticationEndpoints {

    /**
     * Posts the activation request to the password confirm_code path and needs the Authorization
     * token.
     */
    @POST("auth/password/confirm_code")
    fun activate(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Body request: ActivationRequest
    ): Call<ActivationResponse>

    /**
     * Updates the password through a PUT with a request body and returns the updated UserModel.
     */
    @PUT("users/password/update")
    fun editPassword(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Body editPasswordRequest: EditPasswordRequest
    ): Call<UserModel>


    /**
     * The HTTP verb stays POST, and the intended verb travels as the _method form field, which
     * defaults to "PUT". Because that defaulted parameter comes before the required ones, callers
     * that omit it must name the later arguments.
     */
    @FormUrlEncoded
    @POST("users/profile/update")
    fun editProfile(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Field("_method") method: String = "PUT",
        @Field("username") username: String,
        @Field("fullname") fullname: String,
        @Field("mobile") mobile: String
    ): Call<UserModel>

    /**
     * Sends the same profile fields as editProfile, plus an image, as multipart parts. The image
     * part has no name in its annotation, so the MultipartBody.Part must carry its own form-data
     * name. Text values must be wrapped as RequestBody by the caller.
     */
    @Multipart
    @POST("users/profile/update")
    fun editProfileWithImage(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Part("_method") method: RequestBody = "PUT".toRequestBody(MultipartBody.FORM),
        @Part imageFilePart: MultipartBody.Part,
        @Part("username") username: RequestBody,
        @Part("fullname") fullname: RequestBody,
        @Part("mobile") mobile: RequestBody
    ): Call<UserModel>


    /**
     * Sends no Authorization header and returns a ForgotPasswordResponse.
     */
    @POST("auth/password/forgot")
    fun forgotPassword(
        @Header("lang") appLanguage: String,
        @Body request: ForgotPasswordRequest
    ): Call<ForgotPasswordResponse>

    /**
     * Takes no token, and the returned UserModel is what a caller would read any token from.
     */
    @POST("auth/login")
    fun login(
        @Header("lang") appLanguage: String,
        @Body loginRequest: LoginRequest
    ): Call<UserModel>

    /**
     * Like login, it needs no token and returns a UserModel.
     */
    @POST("auth/register")
    fun register(
        @Header("lang") appLanguage: String,
        @Body registerRequest: RegisterRequest
    ): Call<UserModel>

    /**
     * Despite the method name, this posts to the password change path using the caller's token.
     */
    @POST("auth/password/change")
    fun resetPassword(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Body request: ResetPasswordRequest
    ): Call<UserModel>

    /**
     * Sends the verification code as a single url-encoded form field named code.
     */
    @FormUrlEncoded
    @POST("auth/active")
    fun verifyUser(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Field("code") verificationCode: String
    ): Call<UserModel>

    /**
     * Inserts the numeric userId into the URL path and returns a ProfileModel.
     */
    @GET("users/{userId}")
    fun viewProfile(
        @Header("Authorization") authToken: String,
        @Header("lang") appLanguage: String,
        @Path("userId") userId: Long
    ): Call<ProfileModel>
}
