/*
 * Declares the Retrofit endpoints for login, social sign-in check, password restore, token refresh
 * and multipart registration. Callers get an implementation from get(), which points the shared
 * ServiceGenerator endpoint at the API URL before creating the proxy. Most calls return an RxJava
 * Single or Completable, so nothing is sent until the caller subscribes. refreshToken returns a
 * plain retrofit2 Call instead, which the caller must execute or enqueue itself. Calls that return
 * data wrap an AuthResponse in a BaseResponse.
 */
package com.milaren.app.data.network.service

import com.milaren.app.data.network.model.requests.LoginRequest
import com.milaren.app.data.network.model.requests.RegisterRequest
import com.milaren.app.data.network.model.requests.RestorePasswordRequest
import com.milaren.app.data.network.model.requests.SocialCheckRequest
import com.milaren.app.data.network.model.responses.AuthResponse
import com.milaren.app.utils.http.ServiceGenerator
import com.valnolia.data.net.base.BaseResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface AuthService {

    companion object {
        /**
         * Endpoint constants.
         */
        private const val LOGIN: String = "v1/login"

        private const val REGISTER: String = "v1/register"

        private const val RESTORE_PASSWORD: String = "v1/restore_password"

        private const val REFRESH_TOKEN: String = "v1/refresh_token"

        private const val SOCIAL_CHECK: String = "v1/social_check"

        /**
         * The shared ServiceGenerator endpoint is set before the Retrofit instance is built. The
         * flag compares the API URL setting with itself, so it is always true here.
         */
        fun get(): AuthService {
            // endpoint is shared state on ServiceGenerator. Each service's get() overwrites
            // whatever value was left there before, and this one always writes the API URL.
            ServiceGenerator.endpoint = ServiceGenerator.apiUrl
            return ServiceGenerator.getRetrofit(ServiceGenerator.apiUrl == ServiceGenerator.apiUrl)
                    .create(AuthService::class.java)
        }
    }


    @POST(LOGIN)
    fun loginUser(@Body body: LoginRequest): Single<BaseResponse<AuthResponse>>

    @POST(SOCIAL_CHECK)
    fun socialCheck(@Body body: SocialCheckRequest): Single<BaseResponse<AuthResponse>>

    @POST(RESTORE_PASSWORD)
    fun restorePassword(@Body restorePasswordRequest: RestorePasswordRequest): Completable

    /**
     * There is no body parameter. Returning a Call lets the caller run this request synchronously
     * with execute().
     */
    @POST(REFRESH_TOKEN)
    fun refreshToken(): Call<BaseResponse<AuthResponse>>

    /**
     * The RegisterRequest is sent as the part named body. image is nullable, and Retrofit leaves
     * out a null part, so registering without a picture sends only the body part.
     */
    @Multipart
    @POST(REGISTER)
    fun registerUser(
            @Part("body") body: RegisterRequest,
            @Part image: MultipartBody.Part?,
    ): Single<BaseResponse<AuthResponse>>

}
