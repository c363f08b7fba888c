/*
 * Wraps the authentication endpoints so callers get each account operation as one suspend call
 * that returns a NetworkOutcome. Every method forwards its arguments to the endpoint interface
 * held in the lazy field, then passes the endpoint's result through getNetworkResponse. Calls that
 * act for an existing user take a UserToken and give the endpoint its authToken value first, then
 * the app language. register, login and forgotPassword take no token. editProfile splits its
 * request into named fields, and editProfileWithImage also converts those fields into multipart
 * parts.
 */
package com.valvovo.pantherapp.network.repos

import com.valvovo.pantherapp.domain.authentication.activiation.ActivationRequest
import com.valvovo.pantherapp.domain.authentication.activiation.ActivationResponse
import com.valvovo.pantherapp.domain.authentication.forgot.ForgotPasswordRequest
import com.valvovo.pantherapp.domain.authentication.forgot.ForgotPasswordResponse
import com.valvovo.pantherapp.domain.authentication.info.ProfileModel
import com.valvovo.pantherapp.domain.authentication.login.LoginRequest
import com.valvovo.pantherapp.domain.authentication.login.UserModel
import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.authentication.login.authToken
import com.valvovo.pantherapp.domain.authentication.password.EditPasswordRequest
import com.valvovo.pantherapp.domain.authentication.profile.EditProfileRequest
import com.valvovo.pantherapp.domain.authentication.register.RegisterRequest
import com.valvovo.pantherapp.domain.authentication.reset.ResetPasswordRequest
import com.valvovo.pantherapp.network.endpoint.AuthenticationEndpoints
import com.valvovo.pantherapp.network.networkclients.NetworkApiClient
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import com.valvovo.pantherapp.network.networkresponses.getNetworkResponse

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class AuthenticationRepo {
    /**
     * Created from the API client on first access and then reused by every method of this
     * instance. Kotlin's default lazy is synchronized, so concurrent first calls still get a
     * single endpoint object.
     */
    private val authenticationEndpoints: AuthenticationEndpoints by lazy {
        NetworkApiClient.getApiClient().create(AuthenticationEndpoints::class.java)
    }

    suspend fun register(
        appLanguage: String,
        registerRequest: RegisterRequest
    ): NetworkOutcome<UserModel> {
        // Unlike the profile calls, no UserToken is involved: the endpoint receives only the
        // language and the request body.
        return authenticationEndpoints.register(appLanguage, registerRequest).getNetworkResponse()
    }

    /**
     * Like register, login sends no token and yields a UserModel outcome.
     */
    suspend fun login(appLanguage: String, loginRequest: LoginRequest): NetworkOutcome<UserModel> =
        authenticationEndpoints.login(appLanguage, loginRequest).getNetworkResponse()

    suspend fun viewProfile(
        authToken: UserToken,
        appLanguage: String,
        userId: Long
    ): NetworkOutcome<ProfileModel> {
        // The UserToken is reduced to its authToken value before the call, and userId is passed on
        // unchanged.
        return authenticationEndpoints.viewProfile(authToken.authToken, appLanguage, userId)
            .getNetworkResponse()
    }

    /**
     * Only username, fullname and mobile are taken from the request. Any imageFile it holds is not
     * read here; editProfileWithImage handles that case.
     */
    suspend fun editProfile(
        authToken: UserToken, appLanguage: String,
        editProfileRequest: EditProfileRequest
    ): NetworkOutcome<UserModel> {
        // The endpoint's third parameter keeps its default value
        return authenticationEndpoints.editProfile(
            authToken.authToken, appLanguage,
            username = editProfileRequest.username,
            fullname = editProfileRequest.fullname,
            mobile = editProfileRequest.mobile
        ).getNetworkResponse()
    }

    suspend fun editProfileWithImage(
        authToken: UserToken, appLanguage: String,
        editProfileRequest: EditProfileRequest
    ): NetworkOutcome<UserModel> {
        val requestFile: RequestBody? =
            editProfileRequest.imageFile?.let { it.asRequestBody("image/*".toMediaTypeOrNull()) }
        // The part is named avatar and carries the file's name. Because of the !!, a non-null
        // imageFile is a precondition: a null file throws NullPointerException here, before any
        // request is sent.
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData(
                "avatar",
                editProfileRequest.imageFile?.name,
                requestFile!!
            )

        // Each text field becomes its own form part typed multipart/form-data, so it travels in
        // the same multipart request as the avatar.
        val username: RequestBody =
            editProfileRequest.username.toRequestBody(MultipartBody.FORM)

        val fullname: RequestBody =
            editProfileRequest.fullname.toRequestBody(MultipartBody.FORM)

        val mobile: RequestBody =
            editProfileRequest.mobile.toRequestBody(MultipartBody.FORM)

        // The endpoint's third parameter keeps its default value
        return authenticationEndpoints.editProfileWithImage(
            authToken.authToken, appLanguage,
            imageFilePart = body,
            username = username,
            fullname = fullname,
            mobile = mobile
        ).getNetworkResponse()
    }

    suspend fun editPassword(
        authToken: UserToken,
        appLanguage: String,
        editPasswordRequest: EditPasswordRequest
    ): NetworkOutcome<UserModel> {
        // The result is a UserModel outcome, the same type that login and the profile edits
        // return.
        return authenticationEndpoints.editPassword(
            authToken.authToken,
            appLanguage,
            editPasswordRequest
        ).getNetworkResponse()
    }


    /**
     * No token is needed here, whereas resetPassword below requires one.
     */
    suspend fun forgotPassword(
        appLanguage: String,
        request: ForgotPasswordRequest
    ): NetworkOutcome<ForgotPasswordResponse> {
        return authenticationEndpoints.forgotPassword(appLanguage, request).getNetworkResponse()
    }

    suspend fun activate(
        authToken: UserToken,
        appLanguage: String,
        request: ActivationRequest
    ): NetworkOutcome<ActivationResponse> {
        // The outcome type is ActivationResponse rather than UserModel.
        return authenticationEndpoints.activate(authToken.authToken, appLanguage, request)
            .getNetworkResponse()
    }

    suspend fun resetPassword(
        authToken: UserToken,
        appLanguage: String,
        request: ResetPasswordRequest
    ): NetworkOutcome<UserModel> {
        return authenticationEndpoints.resetPassword(authToken.authToken, appLanguage, request)
            .getNetworkResponse()
    }
    suspend fun verifyUser(
        authToken: UserToken,
        appLanguage: String,
        verificationCode: String
    ): NetworkOutcome<UserModel> {
        // The verification code is sent as a plain String, not wrapped in a request object.
        return authenticationEndpoints.verifyUser(authToken.authToken, appLanguage, verificationCode)
            .getNetworkResponse()
    }
}
